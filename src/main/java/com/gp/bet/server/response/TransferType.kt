package com.gp.bet.server.response

import java.io.Serializable

/**
 * A deposit transfer type; no field is read.
 */
class TransferType : Serializable
