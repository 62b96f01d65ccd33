/*
 * Describes one banner record from JSON, whose "banner" key holds a nested object decoded into
 * Banner. Dates stay raw strings, while id, order and admin_id decode as nullable Ints.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as FieldName
import java.io.Serializable

/**
 * Because those three are Ints, a fractional JSON number there makes Gson throw rather than round;
 * properties are read-only once decoded.
 */
data class Banners(
        @field:FieldName("id")
        val id: Int?,
        @field:FieldName("country")
        val country: String?,
        @field:FieldName("order")
        val order: Int?,
        @field:FieldName("banner")
        val banner: Banner?,
        @field:FieldName("page")
        val page: String?,
        @field:FieldName("admin_id")
        val adminId: Int?,
        @field:FieldName("status")
        val status: String?,
        @field:FieldName("page_display")
        val pageDisplay: String?,
        @field:FieldName("start_date")
        val startDate: String?,
        @field:FieldName("end_date")
        val endDate: String?,
        @field:FieldName("created_at")
        val createdAt: String?,
        @field:FieldName("updated_at")
        val updatedAt: String?

) : Serializable
