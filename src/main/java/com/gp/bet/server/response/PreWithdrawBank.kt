/*
 * Holds one bank account record parsed from JSON; Gson maps each snake_case key to its property
 * through the aliased SerializedName annotation.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * All properties are nullable, so a key missing from the JSON leaves its property null.
 */
data class PreWithdrawBank(
    @b_2("bank_acc_no")var bankAccNo: String?,
    @b_2("bank_holder_name")var bankHolderName: String?,
    @b_2("bank_name")var bankName: String?,
    @b_2("created_at")var createdAt: String?,
    @b_2("currency")var currency: String?,
    @b_2("id")var id: Int?,
    @b_2("manual_verified")var manualVerified: Int?,
    @b_2("manual_verified_by")var manualVerifiedBy: Int?,
    @b_2("remark")var remark: String?,
    @b_2("status")var status: String?,
    @b_2("updated_at")var updatedAt: String?,
    @b_2("user_id")var userId: Int?
): Serializable
