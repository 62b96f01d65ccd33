package prefs

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import preference.PreferenceHelper

/** The stored fingerprint login: the credential it signs in with and whether it is switched on. */
class BiometricSetting(
    @SerializedName("credential") val credential: String?,
    @SerializedName("enabled") val enabled: Boolean?
) {
    companion object {
        const val KEY = "APP_PREFERENCE_BIOMETRIC_SETTING"

        /** The stored setting, or null when none is stored. */
        fun load(context: Context): BiometricSetting? =
            PreferenceHelper.getString(context, KEY)?.let { Gson().fromJson(it, BiometricSetting::class.java) }
    }
}
