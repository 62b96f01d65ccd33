/*
 * Gson maps JSON "data" into a read-only nullable HomeCover, extending RootResponse.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class JsonHome(
    @SerializedName("data")
    val data: HomeCover?
) : RootResponse(), Serializable
