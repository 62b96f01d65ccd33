/*
 * Describes one game type parsed by Gson; its read-only, nullable properties take their values
 * from the matching JSON keys.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

data class GameTypeList(
    @b_2("icon_src")
    val iconSrc: String?,
    @b_2("image_src")
    val imageSrc: String?,
    @b_2("type")
    val type: String?,
    @b_2("type_name")
    val typeName: String?,
    @b_2("url")
    val url: String?
) : Serializable
