package com.gp.bet.server.response

import json.JsonName
import java.io.Serializable

/**
 * The payload sits under "data"; data is val, so it is never reassigned.
 */
data class JsonGetLeaderboard(
    @JsonName("data") val data: GetLeaderboardCover?
) : RootResponse(), Serializable
