/*
 * Gson binds the reply's JSON "data" key to a nullable LoginCover, which is null when the key is
 * absent.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class JsonRegister(
    @SerializedName("data")
    var data: LoginCover?
) : RootResponse(), Serializable
{
    override fun toString(): String {
        return "JsonRegister(data=$data)"
    }
}
