/*
 * Gson maps the JSON "data" key into a nullable GetLoginGameCover payload, alongside RootResponse.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class JsonGetLoginGame(
    @SerializedName("data")
    var data: GetLoginGameCover?
) : RootResponse(), Serializable
