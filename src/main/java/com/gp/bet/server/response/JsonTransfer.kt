/*
 * Gson reads the JSON "data" array into a mutable ArrayList of TransferCover, which stays null if
 * the key is missing.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class JsonTransfer(
    @SerializedName("data")
    var data: ArrayList<TransferCover>?,
) : RootResponse(), Serializable
{
    override fun toString(): String {
        return "JsonTransfer(data=$data)"
    }
}
