/*
 * Holds a payment gateway deposit reply parsed by Gson, with each JSON key mapped to a nullable
 * property through b_2.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable

/**
 * Only the redirect link is var, so it alone can be replaced after parsing.
 */
data class PaymentGatewayDepositCover(
    @b_2(value = "payment_gateway_redirect_link")
    var paymentGatewayRedirectLink: String?,

    @b_2(value = "is_first_deposit")
    val isFirstDeposit: Boolean?,

    @b_2(value = "deposit_id")
    val depositId: String?,

    @b_2(value = "signature_with_amount")
    val signatureWithAmount: String?,

    @b_2(value = "signature_without_amount")
    val signatureWithoutAmount: String?,

) : Serializable
