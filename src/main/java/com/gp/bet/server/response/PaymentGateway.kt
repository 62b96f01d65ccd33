/*
 * Describes one payment gateway as parsed by Gson: its code, display text, optional popup, and
 * lists of transaction types, payment types and supported banks.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable
import java.util.ArrayList

/**
 * supportedBanks and bankSupport come from separate JSON keys, one as plain strings and one as
 * BankSupport objects; a null showPopupMessage is distinct from false.
 */
data class PaymentGateway (
    @field:JsonKey("gateway_code") val gatewayCode: String?,
    @field:JsonKey("image") val image: String?,
    @field:JsonKey("name") val name: String?,
    @field:JsonKey("popup_message") val popupMessage: String?,
    @field:JsonKey("popup_title") val popupTitle: String?,
    @field:JsonKey("show_popup_message") val showPopupMessage: Boolean?,
    @field:JsonKey("payment_gateway_transaction_type") val paymentGatewayTransactionType: ArrayList<PaymentGatewayTransactionType>?,
    @field:JsonKey("supported_banks") val supportedBanks: ArrayList<String>?,
    @field:JsonKey("bank_support") val bankSupport:  ArrayList<BankSupport>?,
    @field:JsonKey("payment_gateway_payment_type") val paymentGatewayPaymentType: ArrayList<PaymentGatewayPaymentType>?

): Serializable
