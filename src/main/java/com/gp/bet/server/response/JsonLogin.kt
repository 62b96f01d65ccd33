/*
 * Gson maps the JSON "data" key into a nullable LoginCover, extending RootResponse.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class JsonLogin(
    @SerializedName("data")
    var data: LoginCover?
) : RootResponse(), Serializable
