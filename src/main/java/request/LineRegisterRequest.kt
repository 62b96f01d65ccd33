package request

import com.google.gson.annotations.SerializedName

/** A registration (or a login) with a LINE account; the mobile number is set when the member types one. */
class LineRegisterRequest(
    @SerializedName("lang") val language: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("line_access_token") val lineAccessToken: String?,
    @SerializedName("line_user_id") val lineUserId: String?,
    @SerializedName("expires_in") val expiresIn: String?,
    @SerializedName("device_model") val deviceModel: String?,
    @SerializedName("os_version") val osVersion: String?,
    @SerializedName("uuid") val uuid: String?
) {
    @SerializedName("mobile")
    var mobile: String? = null
}
