package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One page of the member's history.
 */
data class WalletHistoryCover(
    @SerializedName("history")
    val history: History?,
    @SerializedName("history_type")
    val historyType: ArrayList<HistoryType>?
) : Serializable
