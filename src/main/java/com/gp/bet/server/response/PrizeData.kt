/*
 * Holds read-only prize fields that Gson fills from the currency, name and prize_url keys.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

data class PrizeData(
    @b_2("currency") val currency: String?,
    @b_2("name") val name: String?,
    @b_2("prize_url") val prizeUrl: String?
):Serializable
