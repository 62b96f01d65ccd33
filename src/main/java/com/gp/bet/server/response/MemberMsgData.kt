/*
 * Describes one member message read by Gson; only the read flag is var, so it can change after
 * parsing.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

data class MemberMsgData(
    @field:JsonKey("content") val content: String?,
    @field:JsonKey("created_at") val createdAt: String?,
    @field:JsonKey("currency") val currency: String?,
    @field:JsonKey("id") val id: String?,
    @field:JsonKey("read") var read: Int?,
    @field:JsonKey("title") val title: String?
) : Serializable
