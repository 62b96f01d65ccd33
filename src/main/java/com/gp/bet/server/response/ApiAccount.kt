/*
 * Gson-mapped record linking a user to a product account, with currencies, API credentials and
 * timestamps, made Serializable for passing whole.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * All properties are nullable vars, so any JSON key may be absent and callers must null-check
 * before use.
 */
data class ApiAccount(
    @b_2("id") var id: Int?,
    @b_2("user_id") var userId: Int?,
    @b_2("product_id") var productId: Int?,
    @b_2("user_currency") var userCurrency: String?,
    @b_2("api_currency") var apiCurrency: String?,
    @b_2("api_user_id") var apiUserId: String?,
    @b_2("api_username") var apiUsername: String?,
    @b_2("api_password") var apiPassword: String?,
    @b_2("api_token") var apiToken: String?,
    @b_2("created_at") var createdAt: String?,
    @b_2("updated_at") var updatedAt: String?
) : Serializable
