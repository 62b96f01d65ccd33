/*
 * Shows the settings screen: app update and cache-clear actions passed to MainViewModel, a
 * fingerprint row and a push notification switch. The push flow starts with a tap on the switch
 * row. On Android 13 and later it first requests POST_NOTIFICATIONS when that permission is
 * missing. It then calls updatePushSubscription, which shows loading and enqueues a WorkManager
 * job. The switch and the loading indicator change again only in onEvent, when
 * EventHandlePushNotificationStatus arrives, so the switch shows the reported result rather than
 * the tap.
 */
package com.gp.bet.module.main.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.biometric.BiometricManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.gp.bet.base.BaseActivity
import com.gp.bet.base.LoadingState
import base.PendingAction
import com.google.android.material.switchmaterial.SwitchMaterial
import com.gp.bet.R
import com.gp.bet.module.main.event.EventHandlePushNotificationStatus
import com.gp.bet.module.main.worker.WorkerRemoveOneSignalTags
import com.gp.bet.module.main.worker.WorkerSubscribeOneSignalTags
import core.PushInitializer
import org.greenrobot.eventbus.Subscribe
import prefs.BiometricSetting
import preference.PreferenceHelper
import com.onesignal.OneSignal
import util.SessionManager
import util.onClick
import com.gp.bet.module.main.viewmodel.MainViewModel

class SettingActivity : BaseActivity() {
    override fun getLayoutResId(): Int = R.layout.layout_activity_setting_v4
    override fun getTitleText(): String = getString(R.string.setting)
    override fun isBackEnabled() = true

    /**
     * Read once in onCreate from BiometricSetting, and the switch click handler resets the switch
     * to this value.
     */
    private var fingerprintEnabled = false

    private var pendingAction: PendingAction? = null
    private var pendingRequest = false

    private var tagName: String? = null
    private var subscribedJson: String? = null
    private var deviceTag: String? = null

    /**
     * Returns the stored subscription flag, or null when the preference key has never been
     * written, so callers can tell an unset status from an explicit false; onCreate treats null
     * the same as false.
     */
    fun getSubscribeStatus(): Boolean? {
        return if (PreferenceHelper.getPreferences(this@SettingActivity).contains("ONE_SIGNAL_SUBSCRIBE_STATUS")) PreferenceHelper.getBoolean(
            this@SettingActivity,
            "ONE_SIGNAL_SUBSCRIBE_STATUS"
        )
        else null
    }

    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindViewModel(viewModel, null)
        findViewById<TextView>(R.id.versionTextView).text = "v5.20.3 (39)"

        findViewById<LinearLayout>(R.id.appUpdateLinearLayout).onClick {
            viewModel.checkAppUpdate()
        }

        findViewById<LinearLayout>(R.id.clearCacheLinearLayout).onClick {
            viewModel.clearCache()
        }

        val biometricManager = BiometricManager.from(this)

        // Maps the BIOMETRIC_STRONG check to a boolean: only BIOMETRIC_SUCCESS gives true, and
        // every other result, such as no enrolled biometrics, falls to false and hides the
        // fingerprint row below.
        val canAuthenticate = when (biometricManager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_STRONG
        )) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                Log.wtf("sam", "App can authenticate using biometrics.")
                true
            }

            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                Log.wtf("sam", "No biometric features available on this device.")
                false
            }

            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                Log.wtf("sam", "Biometric features are currently unavailable.")
                false
            }

            else -> {
                false
            }
        }

        // The fingerprint row is shown only when strong biometrics are available, a user id is
        // present and a non-empty stored credential exists; each failing check hides it.
        if (canAuthenticate) {
            val userId = SessionManager.getUserId()

            if (!userId.isNullOrEmpty()) {
                val storedCredential = BiometricSetting.load(this@SettingActivity)

                if (!storedCredential?.credential.isNullOrEmpty()) {
                    fingerprintEnabled =
                        BiometricSetting.load(this@SettingActivity)?.enabled ?: false

                    findViewById<LinearLayout>(R.id.fingerprintLinearLayout).visibility = View.VISIBLE
                    findViewById<SwitchMaterial>(R.id.fingerprintSwitchButton).isChecked = fingerprintEnabled

                    // Tapping the switch does not change the stored setting here, so the switch
                    // goes back to it. It opens LoginActivity, and the checked state is only read
                    // from BiometricSetting in onCreate.
                    findViewById<SwitchMaterial>(R.id.fingerprintSwitchButton).onClick {
                        findViewById<SwitchMaterial>(R.id.fingerprintSwitchButton).isChecked = fingerprintEnabled
                        val intent = Intent(this@SettingActivity, LoginActivity::class.java)
                        startActivity(intent)
                    }
                } else {
                    findViewById<LinearLayout>(R.id.fingerprintLinearLayout).visibility = View.GONE
                }
            } else {
                findViewById<LinearLayout>(R.id.fingerprintLinearLayout).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.fingerprintLinearLayout).visibility = View.GONE
        }

        // Push notification layout visibility
        if (SessionManager.getUserId().isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.pushNotificationSwitchLayout).visibility = View.GONE
        }

        // The initial state comes from the stored flag, and an absent flag shows the switch off.
        if (getSubscribeStatus() != null) {
            findViewById<SwitchMaterial>(R.id.pushNotificationSwitchButton).isChecked =
                getSubscribeStatus() == true
        } else {
            findViewById<SwitchMaterial>(R.id.pushNotificationSwitchButton).isChecked = false
        }

        // Toggle switch push notification
        findViewById<LinearLayout>(R.id.pushNotificationSwitchLayout).onClick {
            // Below Android 13 no runtime permission is needed, so the tap goes straight to
            // updatePushSubscription. Request code 1 must match the case in
            // onRequestPermissionsResult, which repeats the toggle after a grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(
                    this@SettingActivity,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this@SettingActivity,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    1
                )
            } else {
                // Passes the opposite of the current switch state as the wanted state; for
                // example, a switch showing off requests a subscribe. The switch itself is not
                // flipped here.
                updatePushSubscription(!findViewById<SwitchMaterial>(R.id.pushNotificationSwitchButton).isChecked)
            }
        }
    }

    /**
     * Starts a background job to change the push subscription: true enqueues
     * WorkerSubscribeOneSignalTags and false enqueues WorkerRemoveOneSignalTags, both with this
     * activity's name as the tag name input. PushInitializer.init runs first when OneSignal is not
     * yet initialized.
     */
    fun updatePushSubscription(isSubscribe: Boolean) {
        if (!OneSignal.isInitialized) {
            PushInitializer.init(this@SettingActivity)
        }

        if (isSubscribe) {
            // postValue lets the loading state be set from any thread; the indicator stays shown
            // until onEvent dismisses it.
            viewModel.repository.loadingState.postValue(LoadingState.DISPLAY_LOADING)

            val data = Data.Builder()
                .putBoolean("ONE_SIGNAL_FORCE_SUBSCRIBE", false)
                .putBoolean("ONE_SIGNAL_GET_TAG", false)
                .putBoolean("ONE_SIGNAL_DELETE_TAG", true)
                .putString("ONE_SIGNAL_JSON_SUBSCRIBED", "")
                .putString("ONE_SIGNAL_TAG_NAME", "SettingActivity")
            val request = OneTimeWorkRequest.Builder(WorkerSubscribeOneSignalTags::class.java)
                .setInputData(data.build())
                .build()
            WorkManager.getInstance(this@SettingActivity).enqueue(request)
        } else {
            viewModel.repository.loadingState.postValue(LoadingState.DISPLAY_LOADING)

            val data = Data.Builder()
                .putBoolean("ONE_SIGNAL_IS_UPDATE_USER_SUBSCRIPTION", true)
                .putString("ONE_SIGNAL_TAG_NAME", "SettingActivity")
            val request = OneTimeWorkRequest.Builder(WorkerRemoveOneSignalTags::class.java)
                .setInputData(data.build())
                .build()
            WorkManager.getInstance(this@SettingActivity).enqueue(request)
        }
    }

    /**
     * Applies the reported subscription status to the switch and dismisses loading. EventBus's
     * default delivery runs on the posting thread, so the view change is wrapped in runOnUiThread,
     * while postValue needs no wrapper.
     */
    @Subscribe
    fun onEvent(eventHandlePushNotificationStatus: EventHandlePushNotificationStatus) {
        runOnUiThread {
            findViewById<SwitchMaterial>(R.id.pushNotificationSwitchButton).isChecked =
                eventHandlePushNotificationStatus.subscribed
        }
        viewModel.repository.loadingState.postValue(LoadingState.DISMISS_LOADING)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // An empty result array, as when the permission request is interrupted, is ignored and
            // leaves the switch unchanged.
            1 -> if (grantResults.isNotEmpty()) {
                when (grantResults[0]) {
                    PackageManager.PERMISSION_GRANTED -> {
                        // After a grant, the same toggle as a direct tap runs, based on the switch
                        // state at this moment.
                        updatePushSubscription(!findViewById<SwitchMaterial>(R.id.pushNotificationSwitchButton).isChecked)
                    }
                    PackageManager.PERMISSION_DENIED -> {
                        // shouldShowRequestPermissionRationale is false once the user has chosen
                        // not to be asked again, so that case goes to showPermissionSettings
                        // instead of asking again.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                this@SettingActivity,
                                Manifest.permission.POST_NOTIFICATIONS
                            )
                        ) {
                            val subject = getString(R.string.msg_app_permissions_deny, getString(R.string.access_notifications))
                            showPermissionRationale(
                                subject,
                                getString(R.string.the_permission_denied_you_might_not_be_able_to_use),
                                arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                            )

                        } else {
                            val mgs = getString(R.string.msg_app_permissions_deny, getString(R.string.access_notifications))
                            showPermissionSettings(mgs)
                        }
                    }
                }
            }
        }
    }
}
