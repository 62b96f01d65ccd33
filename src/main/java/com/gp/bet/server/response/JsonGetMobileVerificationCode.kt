/*
 * Gson fills the JSON "data" key into a nullable GetMobileVerificationCodeCover; class extends
 * RootResponse.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class JsonGetMobileVerificationCode(
    @SerializedName("data")
    var data: GetMobileVerificationCodeCover?
) : RootResponse(), Serializable
