/*
 * Holds an announcement's image references, one each for desktop and mobile, plus alt text.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

data class AnnouncementImage(
    @b_2("desktop") val desktop: String?,
    @b_2("mobile") val mobile: String?,
    @b_2("alt") val alt: String?
) : Serializable
