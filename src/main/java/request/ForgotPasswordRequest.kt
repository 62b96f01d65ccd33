/*
 * The JSON body of a forgotten-password request, naming the member by username and email, each
 * nullable.
 */
package request

import com.google.gson.annotations.SerializedName

class ForgotPasswordRequest(
    @SerializedName("lang") val language: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("username") val username: String?,
    @SerializedName("email") val email: String?
)
