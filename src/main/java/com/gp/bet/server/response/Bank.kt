/*
 * Holds one bank entry decoded from JSON, mapping each snake_case key to a camelCase property
 * through Gson's SerializedName, imported as FieldName. Every property is a nullable String, so a
 * missing key yields null, and amounts, timestamps and ranks stay raw text.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as FieldName
import java.io.Serializable

/**
 * The field: target puts each name on the backing field, which is where Gson reads it; var lets
 * values change after decoding.
 */
data class Bank(
        @field:FieldName("bank_acc_no")
        var bankAccNo: String?,
        @field:FieldName("bank_holder_name")
        var bankHolderName: String?,
        @field:FieldName("bank_reference")
        var bankReference: String?,
        @field:FieldName("created_at")
        var createdAt: String?,
        @field:FieldName("currency")
        var currency: String?,
        @field:FieldName("id")
        var id: String?,
        @field:FieldName("max_amount")
        var maxAmount: String?,
        @field:FieldName("member_ranks")
        var memberRanks: String?,
        @field:FieldName("min_amount")
        var minAmount:String?,
        @field:FieldName("name")
        var name: String?,
        @field:FieldName("status")
        var status: String?,
        @field:FieldName("type")
        var type: String?,
        @field:FieldName("updated_at")
        var updatedAt: String?,
@field:FieldName("uptime")
var uptime: String?,
@field:FieldName("qr_code")
var qrCode: String?
) : Serializable
