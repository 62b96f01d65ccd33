/*
 * Gson maps the reply's JSON "data" key onto a nullable PreWithdrawCover, which stays null when
 * the key is missing.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class JsonPreWithdraw(
    @SerializedName("data")
    var data: PreWithdrawCover?,
) : RootResponse(), Serializable
{
    override fun toString(): String {
        return "JsonPreWithdraw(data=$data)"
    }
}
