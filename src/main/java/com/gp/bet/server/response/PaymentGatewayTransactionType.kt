/*
 * Carries one key and value pair for a transaction type, parsed from JSON by Gson.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable

data class PaymentGatewayTransactionType(
    @b_2(value = "key")
    val key: String?,

    @b_2(value = "value")
    val value: String?,
) : Serializable
