package request

import com.google.gson.annotations.SerializedName

/** The mobile verification code that the member typed. */
class VerifyRequest(@SerializedName("verification_code") val code: String)
