package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable
import java.util.ArrayList

/**
 * verifyMobile is nullable, so null must be handled apart from false.
 */
data class GetProfileCover(
    @b_2("user")
    var user: User?,
    @b_2("user_banks")
    var userBanks: ArrayList<UserBank>?,
    @b_2("verify_message")
    var verifyMessage: VerifyMessage?,
    @b_2("verify_mobile")
    var verifyMobile: Boolean?
):Serializable {
    /** The member's email and mobile number, as the profile screen reads them. */
    val email: String? get() = user?.email
    val mobile: String? get() = user?.mobile
}
