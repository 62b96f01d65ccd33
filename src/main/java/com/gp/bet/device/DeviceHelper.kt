/*
 * Reads the installation id from the preferences under APP_DEVICE_UUID. On the first call it makes
 * a random id and saves it, so later calls answer the same id until the app's data is cleared.
 */
package com.gp.bet.device

import android.content.Context
import preference.PreferenceHelper
import java.util.UUID

/**
 * The id of this installation: made once and kept in the preferences.
 */
class DeviceHelper private constructor(val deviceUuid: UUID) {
    companion object {
        private const val KEY = "APP_DEVICE_UUID"

        fun getInstance(context: Context): DeviceHelper {
            val preferences = PreferenceHelper.getPreferences(context)
            val stored = preferences.getString(KEY, null)
            if (stored != null) return DeviceHelper(UUID.fromString(stored))
            val uuid = UUID.randomUUID()
            preferences.edit().putString(KEY, uuid.toString()).apply()
            return DeviceHelper(uuid)
        }
    }
}
