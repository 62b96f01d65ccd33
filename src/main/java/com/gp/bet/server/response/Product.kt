package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A product wallet that can be transferred to.
 */
data class Product(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("wallet")
    val wallet: String?,
    @SerializedName("balance")
    val balance: Double?
) : Serializable
