package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A promotion offered on a transfer into one of its wallets.
 */
data class Promos(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("promo_name")
    val promoName: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("image")
    val image: PromoImage?,
    @SerializedName("wallets")
    val wallets: ArrayList<String>?
) : Serializable
