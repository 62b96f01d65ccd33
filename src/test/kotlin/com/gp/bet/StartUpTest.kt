/*
 * Robolectric tests for app start-up: application-level initialisation, the restart when the
 * connection returns, and the splash screen's notification-permission flow and device registration
 * against the AppHost server. `splash` builds a SplashScreenActivity and keeps its controller, so
 * `controller.pause().resume()` always acts on the most recently built splash. `startedMain` peeks
 * rather than consumes the next started intent, so the check can run repeatedly without losing the
 * intent it looks for. Registered devices are counted through `AppHost.server.state.devices`.
 */
package com.gp.bet

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.appsflyer.AppsFlyerLib
import com.facebook.drawee.backends.pipeline.Fresco
import com.gp.bet.base.BaseApplication
import com.gp.bet.base.LoadingState
import com.gp.bet.module.main.ui.activity.MainActivity
import com.gp.bet.module.main.ui.activity.SplashScreenActivity
import com.gp.bet.module.main.viewmodel.MainViewModel
import com.gp.bet.start.AppHost
import com.gp.bet.util.ActionEvent
import com.gp.bet.util.ActionType
import androidx.lifecycle.ViewModelProvider
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import preference.PreferenceHelper
import util.CurrencyHelper
import util.SessionManager

@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    @Before
    fun setUp() {
        AppHost.startServer()
    }

    @After
    fun tearDown() = AppHost.server.stop()

    /**
     * Reassigned by every `splash` call; tests that build two splashes pause and resume only the
     * second.
     */
    private lateinit var controller: ActivityController<SplashScreenActivity>

    private fun splash(permission: Boolean = true): SplashScreenActivity {
        // Granting the permission first lets the splash skip the request and register at once.
        if (permission) shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        controller = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        return controller.get()
    }

    private fun startedMain(splash: SplashScreenActivity) =
        AppHost.settle { shadowOf(splash).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }

    @Test
    fun appStartInitialisesFrescoAndKeepsTheAppsFlyerId() {
        // Both checks rely only on the application having started, without opening any activity.
        assertTrue(Fresco.hasBeenInitialized())
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(app), PreferenceHelper.getString(app, "APP_APPSFLYER_ID"))
    }

    @Test
    fun connectionBackAfterALossRestartsFromTheSplashScreen() {
        val network = ShadowNetwork.newInstance(7)
        val callbacks = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        // An availability with no prior loss starts nothing.
        callbacks.forEach { it.onAvailable(network) }
        AppHost.settle(300)
        assertNull(shadowOf(app).nextStartedActivity)
        // A loss followed by availability restarts the splash as a new task clearing the old one
        // and shows the restored-connection toast.
        callbacks.forEach { it.onLost(network); it.onAvailable(network) }
        AppHost.settle(300)
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(SplashScreenActivity::class.java.name, restart.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, restart.flags)
        assertEquals(app.getString(R.string.internet_restored_app_name_has_launched), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun splashStoresTheKeyRegistersTheDeviceAndOpensTheMainScreen() {
        val activity = splash()
        // With the permission granted, the splash saves the key, loads the three currencies,
        // registers one device and moves on to MainActivity.
        assertTrue(startedMain(activity))
        assertTrue(activity.isFinishing)
        assertEquals("k1-7f3a", SessionManager.keyHolder.get()!!.key1)
        assertEquals(listOf("MYR", "SGD", "THB"), CurrencyHelper.masterData!!.currencyList!!.map { it.currency })
        assertEquals(1, AppHost.server.state.devices.size)
    }

    @Test
    fun splashAsksForTheNotificationPermissionFirst() {
        val activity = splash(permission = false)
        AppHost.settle { shadowOf(activity).lastRequestedPermission != null }
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        // While the permission request is pending, no device is registered.
        assertTrue(AppHost.server.state.devices.isEmpty())

        // Granting it lets the registration and the move to the main screen go ahead.
        activity.onRequestPermissionsResult(1, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(startedMain(activity))
        assertEquals("k1-7f3a", SessionManager.keyHolder.get()!!.key1)
    }

    @Test
    fun deniedPermissionShowsTheRationaleOrTheSettingsPrompt() {
        val activity = splash(permission = false)
        AppHost.settle { shadowOf(activity).lastRequestedPermission != null }
        val denied = intArrayOf(PackageManager.PERMISSION_DENIED)
        val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        // A denial while the rationale flag is set shows the rationale dialog.
        activity.onRequestPermissionsResult(1, permissions, denied)
        val rationale = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.the_permission_denied_you_might_not_be_able_to_use), rationale.findViewById<TextView>(android.R.id.message)!!.text)
        val firstRequest = shadowOf(activity).lastRequestedPermission
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Its positive button asks again: the last request is a new object, compared by identity.
        assertTrue(firstRequest !== shadowOf(activity).lastRequestedPermission)

        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, false)
        // A denial without the rationale flag shows a second, different dialog whose positive
        // button opens the app's details settings.
        activity.onRequestPermissionsResult(1, permissions, denied)
        val settings = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(settings !== rationale)
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertTrue(AppHost.server.state.devices.isEmpty())
        // Back from the settings, the registration that was put off runs.
        controller.pause().resume()
        assertTrue(startedMain(activity))
    }

    @Test
    fun unreachableServerDismissesTheLoadingAndTheSplashStays() {
        AppHost.server.stop()
        val activity = splash()
        val loading = ViewModelProvider(activity)[MainViewModel::class.java].repository.loadingState
        // With the server stopped, the loading state still ends dismissed, and the splash neither
        // finishes nor starts anything.
        AppHost.settle(3000) { loading.value == LoadingState.DISMISS_LOADING }
        assertEquals(LoadingState.DISMISS_LOADING, loading.value)
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun registerDeviceEventsRegisterNowOrOnResume() {
        val activity = splash(permission = false)
        AppHost.settle { shadowOf(activity).lastRequestedPermission != null }
        // REGISTER_DEVICE registers straight away even while the permission request is pending,
        // and the main screen opens.
        EventBus.getDefault().post(ActionEvent(ActionType.REGISTER_DEVICE))
        assertTrue(startedMain(activity))

        val second = splash(permission = false)
        AppHost.settle { shadowOf(second).lastRequestedPermission != null }
        EventBus.getDefault().post(ActionEvent(ActionType.REGISTER_DEVICE_ON_RESUME))
        // REGISTER_DEVICE_ON_RESUME puts registration off: the count stays at the first splash's
        // single device until `controller`, now the second splash, is paused and resumed.
        AppHost.settle(500)
        assertEquals(1, AppHost.server.state.devices.size)
        controller.pause().resume()
        assertTrue(startedMain(second))
    }
}
