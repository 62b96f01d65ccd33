/*
 * Maps a bank account record from a JSON server response onto Kotlin properties, with each
 * snake_case key tied through the aliased SerializedName annotation to the backing field Gson
 * fills.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Properties are var, so they can be changed after parsing; id, manualVerified, manualVerifiedBy
 * and userId are Int?, while bankId is a string, and any absent key stays null.
 */
data class ActiveBank(
	@field:JsonKey("bank_acc_no")
	var bankAccNo: String?,
	@field:JsonKey("bank_holder_name")
	var bankHolderName: String?,
	@field:JsonKey("bank_id")
	var bankId: String?,
	@field:JsonKey("bank_name")
	var bankName: String?,
	@field:JsonKey("created_at")
	var createdAt: String?,
	@field:JsonKey("currency")
	var currency: String?,
	@field:JsonKey("id")
	var id: Int?,
	@field:JsonKey("manual_verified")
	var manualVerified: Int?,
	@field:JsonKey("manual_verified_by")
	var manualVerifiedBy: Int?,
	@field:JsonKey("remark")
	var remark: String?,
	@field:JsonKey("status")
	var status: String?,
	@field:JsonKey("updated_at")
	var updatedAt: String?,
	@field:JsonKey("user_id")
	var userId: Int?
): Serializable
