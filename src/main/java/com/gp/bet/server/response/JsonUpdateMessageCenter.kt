/*
 * Gson binds the JSON "data" key to a read-only UpdateMessageCenterCover, which is null when
 * absent.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class JsonUpdateMessageCenter(
    @SerializedName("data")
    val data: UpdateMessageCenterCover?,
): RootResponse(), Serializable{
    /**
     * The output names only data, not anything inherited from RootResponse.
     */
    override fun toString(): String {
        return "JsonUpdateMessageCenter(data=$data)"
    }
}
