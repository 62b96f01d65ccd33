/*
 * Holds the server's reply to adding a crypto deposit: the nested NewCryptoDeposit record, crypto
 * address, memo and type, plus deposit id, first-deposit flag and two signature strings.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

/**
 * The first four are mutable and keep their JSON key names, the last four are read-only;
 * serializing requires NewCryptoDeposit to be Serializable too.
 */
data class AddCryptoDepositCover(
    @field:JsonName("new_crypto_deposit")
    var new_crypto_deposit: NewCryptoDeposit?,
    @field:JsonName("crypto_memo")
    var crypto_memo: String?,
    @field:JsonName("crypto_address")
    var crypto_address: String?,
    @field:JsonName("crypto_type")
    var crypto_type: String?,
    @field:JsonName("is_first_deposit") val isFirstDeposit: Boolean?,
    @field:JsonName("deposit_id") val depositId: String?,
    @field:JsonName("signature_with_amount") val signatureWithAmount: String?,
    @field:JsonName("signature_without_amount") val signatureWithoutAmount: String?,
):Serializable
