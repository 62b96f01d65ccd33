/*
 * Gson binds the JSON "data" key to a reassignable WithdrawCover, which is null when missing.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class JsonWithdraw(
    @SerializedName("data")
    var data: WithdrawCover?,
) : RootResponse(), Serializable
{
    override fun toString(): String {
        return "JsonWithdraw(data=$data)"
    }
}
