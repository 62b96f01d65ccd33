package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The balance of one wallet; main_wallet is the member's main wallet.
 */
data class WalletBalance(
    @SerializedName("wallet")
    val wallet: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("balance")
    val balance: Double?
) : Serializable
