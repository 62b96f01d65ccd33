package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A product's game page: its info, the member's account on it and its games.
 */
data class GameListCover(
    @SerializedName("info")
    val info: Info?,
    @SerializedName("api_account")
    val apiAccount: ApiAccount?,
    @SerializedName("game_list")
    val gameList: ArrayList<GameTypeGame>?
) : Serializable
