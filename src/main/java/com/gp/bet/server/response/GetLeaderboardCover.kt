/*
 * Carries a leaderboard response: game types, leaderboard types and ranking rows as lists, plus
 * the current member's own rank and prize.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable
import java.util.ArrayList

data class GetLeaderboardCover(
    @b_2("gametype")
    val gametype: ArrayList<LeaderboardGameType>?,
    @b_2("member_prize")
    val memberPrize: MemberPrize?,
    @b_2("member_rank")
    val memberRank: MemberRank?,
    @b_2("rank")
    val rank: ArrayList<Rank>?,
    @b_2("type")
    val leaderboardType: ArrayList<LeaderboardType>?
):Serializable
