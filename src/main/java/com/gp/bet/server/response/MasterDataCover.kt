/*
 * Holds master data read by Gson: lists of Currency and VerifyOtp entries plus a signature, each
 * possibly null.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable
import java.util.ArrayList

data class MasterDataCover(
    @b_2("currency_list") val currencyList: ArrayList<Currency>?,
    @b_2("verify_otp") val verifyOtp: ArrayList<VerifyOtp>?,
    @b_2("signature") val signature: String?
) : Serializable
