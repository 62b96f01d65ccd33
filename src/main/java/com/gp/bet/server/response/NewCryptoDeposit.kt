package com.gp.bet.server.response

import json.JsonKey
import java.io.Serializable

/**
 * amount is var and nullable, so callers must handle null before using it.
 */
data class NewCryptoDeposit(
    @field:JsonKey("amount") var amount: Double?,
): Serializable
