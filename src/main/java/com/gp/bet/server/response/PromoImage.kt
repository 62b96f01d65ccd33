package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The picture of a promotion.
 */
data class PromoImage(
    @SerializedName("image_url")
    val imageUrl: String?
) : Serializable
