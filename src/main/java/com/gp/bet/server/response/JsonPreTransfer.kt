/*
 * Gson maps the JSON "data" key into a nullable PreTransferCover, extending RootResponse.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class JsonPreTransfer(
    @SerializedName("data")
    var data: PreTransferCover?
) : RootResponse(), Serializable
