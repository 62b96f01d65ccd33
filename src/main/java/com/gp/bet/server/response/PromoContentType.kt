package com.gp.bet.server.response

import java.io.Serializable

/**
 * A promotion category; no field is read.
 */
class PromoContentType : Serializable
