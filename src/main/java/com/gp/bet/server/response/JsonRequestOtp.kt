/*
 * Gson binds the JSON "data" key to a read-only, nullable RequestOtpCover.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class JsonRequestOtp(
    @SerializedName("data")
    val data: RequestOtpCover?,
): RootResponse(), Serializable{
    /**
     * Prints only data, so fields inherited from RootResponse are left out.
     */
    override fun toString(): String {
        return "JsonRequestOtp(data=$data)"
    }
}
