package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The new balance of a wallet that a transfer touched.
 */
data class TransferCover(
    @SerializedName("wallet")
    val wallet: String?,
    @SerializedName("balance")
    val balance: Double?
) : Serializable
