/*
 * Carries a single deposit amount, mutable and null when JSON omits it.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

data class NewCryptoDeposit(
    @field:JsonKey("amount") var amount: Double?,
): Serializable
