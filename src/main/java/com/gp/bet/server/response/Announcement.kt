/*
 * Gson-mapped announcement from the server, made Serializable so it can be passed whole, with its
 * nested image data held in AnnouncementImage.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * Every server field is nullable except timestamp, and doNotShowAgain is the only var, so it can
 * change after the object is built.
 */
data class Announcement(
    @b_2("content") val content: String?,
    @b_2("countdown") val countdown: Boolean?,
    @b_2("end_date") val endDate: String?,
    @b_2("id") val id: Int?,
    @b_2("image") val image: AnnouncementImage?,
    @b_2("type") val type: String?,
    @b_2("video") val video: String?,
    @b_2("timestamp") val timestamp: Long,
    var doNotShowAgain: Boolean = false
) : Serializable
