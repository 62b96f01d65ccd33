/*
 * Pairs a name with its list of prize entries, both null when the JSON omits them.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable
import java.util.ArrayList

data class MemberPrize(
    @field:JsonKey("data") val data: ArrayList<PrizeData>?,
    @field:JsonKey("name") val name: String?
) : Serializable
