/*
 * Wraps the game session string that a game-login response returns.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

data class GetLoginGameCover(
    @b_2("game_session"
    )
    var gameSession: String?
):Serializable
