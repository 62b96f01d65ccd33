/*
 * One element of the imported_member_gift_data array: an integer id and two strings, each null
 * when its key is absent.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ImportedMemberGiftData(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("gift_name")
    val giftName: String?,
    @SerializedName("spin_status")
    val spinStatus: String?
) : Serializable
