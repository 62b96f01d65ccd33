package com.gp.bet.server.response

import java.io.Serializable

/**
 * The random bonus gifts of the home data; no field is read.
 */
class RandomBonusGifts : Serializable
