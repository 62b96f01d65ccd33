package com.gp.bet.server.response

import java.io.Serializable

/**
 * A promotion banner; no field is read.
 */
class PromotionBanner : Serializable
