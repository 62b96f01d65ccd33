/*
 * Gson-mapped promotion list response holding a banner plus promotion and content-type lists, each
 * null when its key is absent.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable
import java.util.ArrayList

data class GetPromotionListCover(
	@b_2("banner")
	var banner: PromotionBanner?,

	@b_2("promo_arr")
	var promoArr: ArrayList<PromoArr>?,

	@b_2("promo_content_type")
	var promoContentType: ArrayList<PromoContentType>?
) : Serializable
