/*
 * Gson-mapped referral response with a nullable referrer link and user.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable

data class GetReferralCover(
	@b_2("referrer_link")
	var referrerLink: String?,

	@b_2("user")
	var user: User?
): Serializable
