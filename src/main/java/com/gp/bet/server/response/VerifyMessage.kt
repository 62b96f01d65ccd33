package com.gp.bet.server.response

import java.io.Serializable

/**
 * The verification texts of a profile; no field is read.
 */
class VerifyMessage : Serializable
