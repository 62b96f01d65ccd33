/*
 * The JSON body of a login: language and currency may be null, username and password may not.
 */
package request

import com.google.gson.annotations.SerializedName

class LoginRequest(
    @SerializedName("lang") val language: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("username") val username: String,
    @SerializedName("password") val password: String
)
