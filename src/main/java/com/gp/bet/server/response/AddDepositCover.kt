/*
 * Holds the reply to adding a deposit, using the same four JSON keys as AddCryptoDepositCover's
 * trailing fields.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

/**
 * Gson also fills RootResponse's fields from this object.
 */
data class AddDepositCover  (
    @field:JsonName("is_first_deposit") val isFirstDeposit: Boolean?,
    @field:JsonName("deposit_id") val depositId: String?,
    @field:JsonName("signature_with_amount") val signatureWithAmount: String?,
    @field:JsonName("signature_without_amount") val signatureWithoutAmount: String?,
    ):RootResponse(),Serializable
