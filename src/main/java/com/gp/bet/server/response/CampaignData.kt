/*
 * Carries one campaign's Gson-parsed allow flag, start and end numbers, title and url.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * All fields are nullable, and absent JSON keys stay null.
 */
data class CampaignData(
        @b_2("allow")
        val allow: Boolean?,
        @b_2("end")
        val end: Long?,
        @b_2("start")
        val start: Long?,
        @b_2("title")
        val title: String?,
        @b_2("url")
        val url: String?
) : Serializable
