/*
 * Gson model for a banner and product entry; each snake_case JSON key maps through the aliased
 * SerializedName annotation onto a nullable property.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

/**
 * Every property is nullable, so a key missing from the JSON leaves null.
 */
data class Info (
    @JsonName("banner")
    var banner: String?,

    @JsonName("banner_desc")
    var bannerDesc: String?,

    @JsonName("download_url")
    var downloadUrl: String?,

    @JsonName("game_banner")
    var gameBanner: String?,

    @JsonName("game_type")
    var gameType: String?,

    @JsonName("product")
    var product: String?,

    @JsonName("product_name")
    var productName: String?
) : Serializable
