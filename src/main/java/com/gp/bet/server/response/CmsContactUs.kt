/*
 * Holds the contact-channel strings that Gson parses from a response, and each channel the JSON
 * omits stays null.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

data class CmsContactUs(
    @b_2("email")
    val email: String?,
    @b_2("mobile")
    val mobile: String?,
    @b_2("wechat")
    val wechat: String?,
    @b_2("whatsapp")
    val whatsapp: String?,
    @b_2("telegram")
    val telegram: String?
) : Serializable
