/*
 * Pairs a name with its list of rank entries; absent JSON keys leave fields null.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable
import java.util.ArrayList

data class MemberRank(
    @field:JsonKey("data") val data: ArrayList<RankData>?,
    @field:JsonKey("name") val name: String?
) : Serializable
