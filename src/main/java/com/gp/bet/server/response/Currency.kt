/*
 * Read-only Gson-decoded currency record with a nested language list; every field is nullable so
 * absent keys stay null.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

data class Currency(
    @field:b_2("country")
	val country: String?,

    @field:b_2("currency")
	val currency: String?,

    @field:b_2("flag")
	val flag: String?,

    @field:b_2("id")
	val id: String?,

    @field:b_2("language")
	val language: ArrayList<Language>?,

    @field:b_2("mobile_code")
	val mobileCode: String?,

    @field:b_2("allow_line_login")
    val allowLineLogin: Int?,


    ) : Serializable
