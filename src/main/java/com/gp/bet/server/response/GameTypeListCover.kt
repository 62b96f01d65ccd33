/*
 * Pairs one game type's banner, id and name with its GameTypeGame entries, which Gson parses from
 * the game_list array.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

data class GameTypeListCover(
    @b_2("banner")
    var banner: String?,
    @b_2("game_list")
    var gameTypeGameList: ArrayList<GameTypeGame>?,
    @b_2("game_type_id")
    var gameTypeId: String?,
    @b_2("game_type_name")
    var gameTypeName: String?
) : Serializable
