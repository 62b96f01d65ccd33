/*
 * Holds pre-transfer data parsed by Gson: product and promo lists, flags for manual adjustment and
 * a running promotion, and a total turnover, all nullable.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable
import java.util.ArrayList

data class PreTransferCover(
    @b_2(value = "active_manual_adjustment")
    var activeManualAdjustment: Boolean?,

    @b_2(value = "products")
    var products: ArrayList<Product>?,

    @b_2(value = "promos")
    var promos: ArrayList<Promos>?,

    @b_2(value = "running_promotion")
    var runningPromotion: Boolean?,

    @b_2(value = "total_turnover")
    var totalTurnover: Double?
) : Serializable
