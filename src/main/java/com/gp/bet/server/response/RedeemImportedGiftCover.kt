package com.gp.bet.server.response

import java.io.Serializable

/**
 * The result of redeeming a gift; no field is read.
 */
class RedeemImportedGiftCover : Serializable
