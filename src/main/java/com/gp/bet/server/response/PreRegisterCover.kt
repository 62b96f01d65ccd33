/*
 * Holds pre-registration data parsed by Gson: country code and withdraw bank lists plus a
 * require_bank flag, each null when its key is absent.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable
import java.util.ArrayList

data class PreRegisterCover(
	@b_2(value = "country_code")
	var countryCode: ArrayList<CountryCode>?,

	@b_2(value = "require_bank")
	var requireBank: Boolean?,

	@b_2(value = "withdraw_banks")
	var withdrawBanks: ArrayList<WithdrawBank>?
) : Serializable
