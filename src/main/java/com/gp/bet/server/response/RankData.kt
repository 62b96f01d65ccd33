package com.gp.bet.server.response

/**
 * The member's own leaderboard rows have the shape of the leaderboard's rows.
 */
typealias RankData = Rank
