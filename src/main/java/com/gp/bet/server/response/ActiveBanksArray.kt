/*
 * Holds one bank account record from a server response. Gson maps each snake_case JSON key onto a
 * camelCase property through the SerializedName annotation placed on the backing field.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

/**
 * Every property is nullable, so a key absent from the JSON simply stays null. Timestamps stay raw
 * strings, and manualVerified is an Int rather than a Boolean.
 */
data class ActiveBanksArray (
    @field:JsonName("bank_acc_no")
    var bankAccNo: String?,
    @field:JsonName("bank_holder_name")
    var bankHolderName: String?,
    @field:JsonName("bank_id")
    var bankId: String?,
    @field:JsonName("bank_name")
    var bankName: String?,
    @field:JsonName("created_at")
    var createdAt: String?,
    @field:JsonName("currency")
    var currency: String?,
    @field:JsonName("id")
    var id: Int?,
    @field:JsonName("manual_verified")
    var manualVerified: Int?,
    @field:JsonName("manual_verified_by")
    var manualVerifiedBy: Int?,
    @field:JsonName("remark")
    var remark: String?,
    @field:JsonName("status")
    var status: String?,
    @field:JsonName("updated_at")
    var updatedAt: String?,
    @field:JsonName("user_id")
    var userId: Int?
):Serializable
