/*
 * Gson binds the JSON "data" key to a read-only UpdateUserSubscribedCover, which is null when the
 * key is absent.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class JsonUpdateUserSubscribed(
    @SerializedName("data")
    val data: UpdateUserSubscribedCover?,
): RootResponse(), Serializable{
    /**
     * Only data appears here, and inherited RootResponse state is omitted.
     */
    override fun toString(): String {
        return "JsonUpdateUserSubscribed(data=$data)"
    }
}
