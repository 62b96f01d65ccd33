/*
 * Gson maps the JSON "data" key into a nullable LineAuthenticateCover, extending RootResponse.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class JsonLineAuthenticate(
    @SerializedName("data")
    var data: LineAuthenticateCover?
) : RootResponse(), Serializable
