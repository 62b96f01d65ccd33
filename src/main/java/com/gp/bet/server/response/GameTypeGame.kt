/*
 * Holds one game entry that Gson fills from JSON, binding each property to its key through the
 * aliased SerializedName annotation.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * Every property is a nullable var defaulting to null, so a key absent from the JSON stays null.
 */
data class GameTypeGame(
    @b_2("direct_login")
    var directLogin: Boolean? = null,
    @b_2("icon")
    var icon: String? = null,
    @b_2("img")
    var img: String? = null,
    @b_2("isHotGame")
    var isHotGame: Boolean? = null,
    @b_2("name")
    var name: String? = null,
    @b_2("product_game_id")
    var productGameId: Int? = null,
    @b_2("product_id")
    var productId: Int? = null,
    @b_2("required_auth")
    var requiredAuth: Boolean? = null,
    @b_2("show_quick_transfer")
    var showQuickTransfer: Boolean? = null,
    @b_2("sort_wallet")
    var sortWallet: String? = null,
    @b_2("wallet")
    var wallet: String? = null,
    @b_2("web_play")
    var webPlay: Boolean? = null
) : Serializable
