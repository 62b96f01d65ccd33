/*
 * Holds the login response that Gson reads from JSON, plus account display fields.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable

data class LoginCover(
    @b_2("access_token") var accessToken: String?,
    @b_2("currency") var currency: String?,
    @b_2("random_code") var randomCode: String?,
    @b_2("user_id") var userId: Long?,
    @b_2("username") var username: String?,
    @b_2("user_encrypted_id") var userEncryptedId: String?,
    @b_2("signature") val signature: String?,
    var balance: Double? = 0.0,
    var rankImg: String? = null,
    var rankName: String? = null,
    var verificationReward: Int? = 0
) : Serializable
