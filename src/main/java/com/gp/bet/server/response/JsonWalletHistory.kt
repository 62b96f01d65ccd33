/*
 * Gson maps the reply's JSON "data" key onto a reassignable, nullable WalletHistoryCover.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class JsonWalletHistory(
    @SerializedName("data")
    var data: WalletHistoryCover?
) : RootResponse(), Serializable
{
    // Lists only data, leaving out whatever RootResponse holds.
    override fun toString(): String {
        return "JsonWalletHistory(data=$data)"
    }
}
