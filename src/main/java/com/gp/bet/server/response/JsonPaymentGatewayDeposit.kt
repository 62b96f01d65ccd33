/*
 * Gson maps the JSON "data" key into a nullable PaymentGatewayDepositCover payload, extending
 * RootResponse.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class JsonPaymentGatewayDeposit(
    @SerializedName("data")
    var data: PaymentGatewayDepositCover?
) : RootResponse(), Serializable
