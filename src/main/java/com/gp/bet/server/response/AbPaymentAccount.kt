/*
 * Maps a payment account object from a JSON server response; each SerializedName key, imported
 * under the alias JsonKey, is placed with @field on the backing field that Gson reads, and
 * Serializable allows Java serialization.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Every property is nullable, so a key missing from the JSON yields null; id is the only number,
 * and both timestamps stay raw strings.
 */
data class AbPaymentAccount(
	@field:JsonKey("account_name")
	val accountName: String?,
	@field:JsonKey("account_no")
	val accountNo: String?,
	@field:JsonKey("bank_code")
	val bankCode: String?,
	@field:JsonKey("bank_name")
	val bankName: String?,
	@field:JsonKey("created_at")
	val createdAt: String?,
	@field:JsonKey("currency")
	val currency: String?,
	@field:JsonKey("id")
	val id: Int?,
	@field:JsonKey("img")
	val img: String?,
	@field:JsonKey("rank_id")
	val rankId: String?,
	@field:JsonKey("status")
	val status: String?,
	@field:JsonKey("updated_at")
	val updatedAt: String?
): Serializable
