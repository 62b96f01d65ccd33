/*
 * Holds one list of member messages parsed by Gson, alongside the server's total message count.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable
import java.util.ArrayList

data class MemberMessageListCover(
    @field:JsonKey("member_msg_data") val memberMsgData: ArrayList<MemberMsgData>?,
    @field:JsonKey("total_message") val totalMessage: Int?
) : Serializable
