/*
 * Gson maps the JSON "data" key into a nullable GetWalletBalanceCover, extending RootResponse.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class JsonGetWalletBalance(
    @SerializedName("data")
    var data: GetWalletBalanceCover?
) : RootResponse(), Serializable
