/*
 * Gson maps the JSON "data" key into a nullable GetReferralCover, extending RootResponse.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class JsonGetReferral(
    @SerializedName("data")
    var data: GetReferralCover?
) : RootResponse(), Serializable
