/*
 * Holds one crypto entry decoded by Gson from JSON: each @field:b_2 annotation ties a JSON key to
 * its backing field, and java.io.Serializable allows standard Java object serialization of the
 * whole record.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

data class CryptoManualData(
    @field:b_2("name")
    var name: String?,

    @field:b_2("value")
    var value: String?,

	@field:b_2("rate")
	var rate: String?,

    @field:b_2("qr_code")
	var qrCode: String?,

    @field:b_2("address")
	var address: String?,

    @field:b_2("min_deposit")
	var minDeposit: String?,

    @field:b_2("crypto_memo")
    var cryptoMemo: String?,

    @field:b_2("reminder_1")
    var reminderOne: String?,

    @field:b_2("reminder_2")
    var reminderTwo: String?,

    @field:b_2("reminder_3")
    var reminderThree: String?,

    @field:b_2("reminder_4")
    var reminderFour: String?,

    @field:b_2("reminder_5")
    var reminderFive: String?,

) : Serializable
