package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A withdrawal as recorded, with the main wallet's balance after it.
 */
data class WithdrawCover(
    @SerializedName("id")
    val id: String?,
    @SerializedName("amount")
    val amount: Double?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("balance")
    val balance: Double?
) : Serializable
