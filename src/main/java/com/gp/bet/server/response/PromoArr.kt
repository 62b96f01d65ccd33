package com.gp.bet.server.response

import java.io.Serializable

/**
 * A promotion card; no field is read.
 */
class PromoArr : Serializable
