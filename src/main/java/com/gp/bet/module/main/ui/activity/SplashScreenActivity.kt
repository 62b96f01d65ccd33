/*
 * Runs the startup sequence: fetch a key from KeyApi, then on Android 13 and later make sure
 * POST_NOTIFICATIONS is granted. It then stores the key in SessionManager.keyHolder and calls
 * fetchMasterData with the device UUID, opening MainActivity once that emits. keyResponse carries
 * the fetched key from the fetchKey observer to onRequestPermissionsResult, which finishes the
 * sequence after a grant. ActionEvent messages can also trigger registration at once, or defer it
 * to the next onResume through resumePending.
 */
package com.gp.bet.module.main.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import api.KeyApi
import com.gp.bet.base.BaseActivity
import com.gp.bet.base.LoadingState
import callback.SplashViewModelCallback
import com.gp.bet.R
import com.gp.bet.server.response.JsonGetKey
import com.gp.bet.util.ActionEvent
import com.gp.bet.util.ActionType
import com.gp.bet.device.DeviceHelper
import handler.MainThreadHandler
import network.ApiCallHelper
import network.ServiceLocator
import org.greenrobot.eventbus.Subscribe
import util.SessionManager
import com.gp.bet.module.main.viewmodel.MainViewModel

class SplashScreenActivity : BaseActivity() {
    private val viewModel: MainViewModel by viewModels()

    private var keyResponse: JsonGetKey? = null
    /**
     * Set by REGISTER_DEVICE_ON_RESUME and consumed in onResume.
     */
    private var resumePending = false

    override fun getLayoutResId(): Int = R.layout.layout_activity_splash_screen_v4
    override fun getTitleText(): String = ""
    override fun isBackEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindViewModel(viewModel, SplashViewModelCallback(this))

        val listener: () -> Unit = {
            fetchKey()
        }

        // When shouldDefer is true, the key fetch is posted through MainThreadHandler rather than
        // run inside onCreate; otherwise it starts immediately.
        if (shouldDefer) {
            MainThreadHandler.post { listener() }
        } else {
            listener()
        }
    }

    /**
     * On failure only the loading state is dismissed and data never receives a value, so no
     * permission request or device registration follows from this call.
     */
    fun fetchKey() {
        val repository = viewModel.repository
        val data = MutableLiveData<JsonGetKey>()
        ApiCallHelper.execute(
            ServiceLocator.create(KeyApi::class.java).getKey(),
            { data.value = it },
            { repository.loadingState.value = LoadingState.DISMISS_LOADING }
        )
        // The observer is bound to this activity's lifecycle, so the permission request and
        // registration happen only while the activity is at least started.
        data.observe(this) {
            keyResponse = it
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(
                    this@SplashScreenActivity,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this@SplashScreenActivity,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    1
                )
            } else {
                // Storing the key before registerDevice keeps the same order as the grant path in
                // onRequestPermissionsResult.
                SessionManager.keyHolder.set(keyResponse)
                registerDevice()
            }
        }
    }

    /**
     * Each emission from the fetchMasterData LiveData opens MainActivity and finishes this screen,
     * whatever its value.
     */
    private fun registerDevice() {
        val deviceUuid = DeviceHelper.getInstance(this@SplashScreenActivity).deviceUuid.toString()
        viewModel
            .fetchMasterData(deviceUuid, false)
            .observe(this@SplashScreenActivity) {
                startActivity(Intent(this@SplashScreenActivity, MainActivity::class.java))
                finish()
            }
    }

    @Subscribe
    fun onEvent(event: ActionEvent) {
        when (event.action) {
            ActionType.REGISTER_DEVICE -> {
                registerDevice()
            }

            ActionType.REGISTER_DEVICE_ON_RESUME -> {
                resumePending = true
            }

            else -> Unit
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Request code 1 matches the request made in fetchKey, and an empty result array is
            // ignored.
            1 -> if (grantResults.isNotEmpty()) {
                when (grantResults[0]) {
                    PackageManager.PERMISSION_GRANTED -> {
                        SessionManager.keyHolder.set(keyResponse)
                        registerDevice()
                    }

                    // On denial this method neither stores the key nor calls registerDevice. When
                    // the user can still be asked, a rationale is shown; after a permanent denial,
                    // showPermissionSettings is used instead.
                    PackageManager.PERMISSION_DENIED -> {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this@SplashScreenActivity, Manifest.permission.POST_NOTIFICATIONS)) {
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

    override fun onResume() {
        super.onResume()

        // resumePending is cleared here, so only the next resume calls registerDevice.
        if (resumePending) {
            resumePending = false
            registerDevice()
        }
    }
}
