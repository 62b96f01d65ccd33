/*
 * Gson fills the read-only data property from the JSON "data" key, and a reply without that key
 * leaves it null.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class JsonRedeemImportedGift(
    @SerializedName("data")
    val data: RedeemImportedGiftCover?,
): RootResponse(), Serializable{
    override fun toString(): String {
        return "JsonRedeemImportedGift(data=$data)"
    }
}
