package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One row of a leaderboard.
 */
data class Rank(
    @SerializedName("rank")
    val rank: Int?,
    @SerializedName("username")
    val username: String?,
    @SerializedName("amount")
    val amount: Double?
) : Serializable
