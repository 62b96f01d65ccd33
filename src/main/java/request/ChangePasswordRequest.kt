package request

import com.google.gson.annotations.SerializedName

/** A password change; the signature is PasswordHasher.hash(current + new). */
class ChangePasswordRequest(
    @SerializedName("lang") val language: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("current_password") val currentPassword: String,
    @SerializedName("new_password") val newPassword: String,
    @SerializedName("new_password_confirmation") val confirmPassword: String,
    @SerializedName("signature") val signature: String
)
