/*
 * Holds one Gson-parsed country entry with its code and text fields, and min and max are kept as
 * strings rather than numbers.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

data class CountryCode(
    @b_2("asset")
    var asset: String?,
    @b_2("code")
    var code: String?,
    @b_2("country")
    var country: String?,
    @b_2("max")
    var max: String?,
    @b_2("min")
    var min: String?,
    @b_2("trans")
    var trans: String?
) : Serializable
