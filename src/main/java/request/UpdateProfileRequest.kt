package request

import com.google.gson.annotations.SerializedName

/** The profile fields to save: the birthday (yyyy-MM-dd) and the country code. */
class UpdateProfileRequest(
    @SerializedName("dob") val dob: String,
    @SerializedName("country_code") val countryCode: String?
)
