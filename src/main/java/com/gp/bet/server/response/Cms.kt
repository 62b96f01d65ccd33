package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Site content; the contact channels that the contact screen shows.
 */
data class Cms(
    @SerializedName("contact_us")
    val contactUs: CmsContactUs?
) : Serializable
