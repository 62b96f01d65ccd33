/*
 * Pairs a user record with a verification-code object, both nullable, in one JSON response.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

data class GetMobileVerificationCodeCover(
    @b_2("user")
    var user: User?,
    @b_2("verify_code")
    var verifyCode: VerifyCode?
):Serializable
