/*
 * Carries one label and value pair for a payment type, read from JSON by Gson.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable

data class PaymentGatewayPaymentType(
    @b_2(value = "label")
    val label: String?,

    @b_2(value = "value")
    val value: String?,
) : Serializable
