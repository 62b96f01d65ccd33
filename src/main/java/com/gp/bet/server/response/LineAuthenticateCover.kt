/*
 * Holds one authentication response that Gson reads from JSON. It pairs the line_-prefixed token
 * and profile fields with the account's credentials, ids, access token and signature. Each key is
 * bound through the aliased SerializedName annotation.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable

/**
 * Every property is nullable, so an absent key is left null. Only signature is read-only.
 * expires_in arrives as a String and must be parsed before any numeric use.
 */
data class LineAuthenticateCover(
    @b_2("line_name") var lineName: String?,
    @b_2("line_email") var lineEmail: String?,
    @b_2("line_access_token") var lineAccessToken: String?,
    @b_2("refresh_token") var refreshToken: String?,
    @b_2("expires_in") var expiresIn: String?,
    @b_2("user_line_id") var userLineId: String?,
    @b_2("username") var username: String?,
    @b_2("password") var password: String?,
    @b_2("currency") var currency: String?,
    @b_2("user_id") var userId: Long?,
    @b_2("random_code") var randomCode: String?,
    @b_2("access_token") var accessToken: String?,
    @b_2("user_encrypted_id") var userEncryptedId: String?,
    @b_2("signature") val signature: String?

) : Serializable
