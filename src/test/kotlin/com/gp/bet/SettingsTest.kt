/*
 * Robolectric tests for the settings, push-notification and region screens and the two OneSignal
 * tag workers, run against the in-process AppHost server. Each test opens real activities, taps
 * views through `tap`, and checks toasts, dialogs, started intents, stored preferences and the
 * OneSignal tags. WorkManager is replaced per test with one whose executor runs each job on the
 * calling thread, so a worker has finished by the time its `enqueue` call returns. Every push
 * status event posted on the default EventBus is collected in `events`, and `outcomes` turns them
 * into (subscribe, succeeded) pairs in the order they arrived.
 */
package com.gp.bet

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.hardware.biometrics.BiometricManager
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.android.material.switchmaterial.SwitchMaterial
import com.gp.bet.base.BaseApplication
import com.gp.bet.base.LoadingState.DISMISS_LOADING
import com.gp.bet.module.main.event.EventHandlePushNotificationStatus
import com.gp.bet.module.main.ui.activity.LoginActivity
import com.gp.bet.module.main.ui.activity.MainActivity
import com.gp.bet.module.main.ui.activity.PushNotificationActivity
import com.gp.bet.module.main.ui.activity.SelectRegionAndLanguageActivity
import com.gp.bet.module.main.ui.activity.SettingActivity
import com.gp.bet.module.main.viewmodel.MainViewModel
import com.gp.bet.module.main.worker.WorkerRemoveOneSignalTags
import com.gp.bet.module.main.worker.WorkerSubscribeOneSignalTags
import com.gp.bet.start.AppHost
import com.gp.bet.stub.ok
import com.onesignal.OneSignal
import core.PushInitializer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import preference.PreferenceHelper
import prefs.BiometricSetting
import util.CurrencyHelper
import java.io.File
import java.time.Duration
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()
    /**
     * Filled by `onStatus` in posting order; tests compare its length or its `outcomes()` against
     * the expected sequence of subscribe and unsubscribe attempts.
     */
    private val events = ArrayList<EventHandlePushNotificationStatus>()
    /**
     * The tags expected once the member logged in as "alice" subscribes; a subscribe must leave
     * exactly these, so any earlier tag has to be gone.
     */
    private val aliceTags = mapOf("user_id" to "1001", "currency" to "MYR", "rank" to "Gold")

    @Subscribe
    fun onStatus(event: EventHandlePushNotificationStatus) {
        events += event
    }

    @Before
    fun setUp() {
        AppHost.startServer()
        // WorkManager runs each worker at once, on the thread that enqueues it.
        val direct = Executor { it.run() }
        // `setDelegate` replaces the instance `WorkManager.getInstance` hands out; `tearDown`
        // clears it again so no later test reuses this one.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().setExecutor(direct).build(), WorkManagerTaskExecutor(direct), true))
        PushInitializer.init(app)
        // Removes every tag left from before, so `tags()` holds only what the test itself causes.
        OneSignal.User.removeTags(OneSignal.User.getTags().keys)
        // Tests start with notifications allowed; the push-switch test denies them explicitly to
        // reach the permission request.
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        // Registers `onStatus` with the default bus; without it `events` stays empty and every
        // outcome assertion fails.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
        AppHost.server.stop()
    }

    private fun tap(activity: Activity, id: Int) {
        // Advances the main looper clock by 600 ms so work posted with a delay before the click
        // has run, then idles after the click so its main-thread handlers finish before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * `setup()` drives the activity through create, start, post-create, resume and visible, so its
     * views are bound when this returns.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null) = Robolectric.buildActivity(type, intent).setup().get()
    /**
     * Asks the activity's own ViewModelStore, so it returns the MainViewModel already stored there
     * under the default key rather than a fresh one.
     */
    private fun model(activity: Activity) = ViewModelProvider(activity as ComponentActivity)[MainViewModel::class.java]
    private fun SettingActivity.push() = findViewById<SwitchMaterial>(R.id.pushNotificationSwitchButton).isChecked
    private fun tags() = OneSignal.User.getTags()
    /**
     * Reads the raw stored value, which is null if never written and a Boolean once the
     * subscription state is saved, hence `assertEquals(true, status())`.
     */
    private fun status() = PreferenceHelper.getPreferences(app).all["ONE_SIGNAL_SUBSCRIBE_STATUS"]
    /**
     * Each event becomes a pair, for example a subscribe that reached the server gives `true to
     * true`, an unsubscribe that failed gives `false to false`.
     */
    private fun outcomes() = events.map { it.subscribe to it.succeeded }

    @Test
    fun settingsShowTheVersionCompareVersionsAsNumbersAndClearTheCache() {
        val activity = open(SettingActivity::class.java)
        assertEquals("v5.20.3 (39)", activity.findViewById<TextView>(R.id.versionTextView).text)
        tap(activity, R.id.appUpdateLinearLayout)
        // The first tap is served by the server's default version route, whose newer version
        // yields the download toast.
        AppHost.settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Version 5.21.0 is available: https://download.example.com/gpbet-5.21.0.apk", ShadowToast.getTextOfLatestToast())
        // Parts must compare as numbers: 5.20.10 beats 5.20.3 because 10 > 3, whereas as text "10"
        // < "3"; 5.3.99 is older because 3 < 20; an equal 5.20.3 is not newer.
        mapOf("5.20.10" to true, "5.20.3" to false, "5.3.99" to false).forEach { (latest, newer) ->
            AppHost.server.route("GET", "/api/app-version") { ok(mapOf("latest_ver" to latest)) }
            ShadowToast.reset()
            tap(activity, R.id.appUpdateLinearLayout)
            AppHost.settle { ShadowToast.getTextOfLatestToast() != null }
            // The version string is the assertion message, so a failure names the case; "newer"
            // means any toast other than the up-to-date text.
            assertEquals(latest, newer, ShadowToast.getTextOfLatestToast() != app.getString(R.string.app_update_latest))
        }

        // The view model keeps the application it was made with (one per process on a device).
        val cached = File(model(activity).getApplication<Application>().cacheDir, "img/a.png").apply { parentFile!!.mkdirs(); writeText("x") }
        // The file sits in a subdirectory, so the clear must remove nested content, not just
        // top-level files.
        tap(activity, R.id.clearCacheLinearLayout)
        assertFalse(cached.exists())
        assertEquals(app.getString(R.string.cache_cleared), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fingerprintRowNeedsStrongBiometricsAMemberAndACredentialAndOpensLogin() {
        // Makes the shadow report that strong biometric authentication is available, one of the
        // three conditions the row needs.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        // `commit` writes synchronously, so the activity opened next already reads the stored,
        // enabled credential.
        PreferenceHelper.getPreferences(app).edit().putString(BiometricSetting.KEY, """{"credential":"c1","enabled":true}""").commit()
        val row = { a: Activity -> a.findViewById<View>(R.id.fingerprintLinearLayout).visibility }
        // Biometrics and a credential alone are not enough: with nobody logged in, the row stays
        // hidden.
        assertEquals(View.GONE, row(open(SettingActivity::class.java)))
        AppHost.logIn("alice")
        val activity = open(SettingActivity::class.java)
        assertEquals(View.VISIBLE, row(activity))
        assertTrue(activity.findViewById<SwitchMaterial>(R.id.fingerprintSwitchButton).isChecked)
        tap(activity, R.id.fingerprintSwitchButton)
        // The started intent is resolved through the package manager, so the check holds whether
        // it names LoginActivity directly or resolves to it.
        assertEquals(LoginActivity::class.java.name, app.packageManager.resolveActivity(shadowOf(activity).nextStartedActivity, 0)!!.activityInfo.name)
    }

    @Test
    fun pushSwitchAsksForThePermissionThenSubscribesOrUnsubscribesThroughWorkManager() {
        // The start-up provider that the manifest declares initialises WorkManager, as on a device.
        WorkManagerImpl.setDelegate(null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.gp.bet.androidx-startup")
        // Before login the whole push row is hidden.
        assertEquals(View.GONE, open(SettingActivity::class.java).findViewById<View>(R.id.pushNotificationSwitchLayout).visibility)
        AppHost.logIn("alice")
        shadowOf(app).denyPermissions(POST_NOTIFICATIONS)
        val activity = open(SettingActivity::class.java)
        assertFalse(activity.push())
        // With the permission denied, the tap asks for it instead of subscribing, and the switch
        // stays off.
        tap(activity, R.id.pushNotificationSwitchLayout)
        assertEquals(POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(POST_NOTIFICATIONS, true)
        // A denial while the rationale flag is set shows the rationale dialog and posts no status
        // event.
        activity.onRequestPermissionsResult(1, arrayOf(POST_NOTIFICATIONS), intArrayOf(PERMISSION_DENIED))
        assertEquals(app.getString(R.string.the_permission_denied_you_might_not_be_able_to_use),
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text)
        assertTrue(events.isEmpty())

        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        // Granting the permission goes on to subscribe: the switch turns on, alice's tags are set
        // and `status()` becomes true.
        activity.onRequestPermissionsResult(1, arrayOf(POST_NOTIFICATIONS), intArrayOf(PERMISSION_GRANTED))
        assertTrue(AppHost.settle { activity.push() })
        assertEquals(aliceTags, tags())
        assertEquals(true, status())
        assertTrue(AppHost.settle { model(activity).repository.loadingState.value == DISMISS_LOADING })
        // A freshly opened screen reads the stored state, so the switch comes up on.
        assertTrue(open(SettingActivity::class.java).push())

        // Tapping while subscribed unsubscribes: all tags are removed and the stored status turns
        // false.
        tap(activity, R.id.pushNotificationSwitchLayout)
        assertTrue(AppHost.settle { !activity.push() })
        assertEquals(emptyMap<String, String>(), tags())
        assertEquals(false, status())
        // Subscribing fails without the server: the member stays unsubscribed, and the switch says so.
        AppHost.server.stop()
        tap(activity, R.id.pushNotificationSwitchLayout)
        assertTrue(AppHost.settle { events.size == 3 })
        assertFalse(activity.push())
        // Three attempts in order: subscribe succeeded, unsubscribe succeeded, subscribe failed
        // with the server stopped.
        assertEquals(listOf(true to true, false to true, true to false), outcomes())
    }

    @Test
    fun pushScreenConfirmReplacesTheTagsCancelRemovesThemAndEachCloses() {
        AppHost.logIn("alice")
        // An extra tag that a confirm must not keep, since the result has to equal `aliceTags`
        // exactly.
        OneSignal.User.addTags(mapOf("old" to "1"))
        val confirm = open(PushNotificationActivity::class.java)
        // Back does not close this screen; only the two buttons do.
        confirm.onBackPressed()
        assertFalse(confirm.isFinishing)
        tap(confirm, R.id.confirmButton)
        assertTrue(AppHost.settle { confirm.isFinishing })
        assertEquals(aliceTags, tags())
        assertEquals(DISMISS_LOADING, model(confirm).repository.loadingState.value)
        // The toast shows the message carried by the single status event.
        assertEquals(events.single().message, ShadowToast.getTextOfLatestToast())

        val cancel = open(PushNotificationActivity::class.java)
        tap(cancel, R.id.cancelButton)
        assertTrue(AppHost.settle { cancel.isFinishing })
        assertEquals(emptyMap<String, String>(), tags())
        // Confirm subscribed and cancel unsubscribed, both succeeding.
        assertEquals(listOf(true to true, false to true), outcomes())
    }

    private fun run(worker: Class<out androidx.work.ListenableWorker>, vararg input: Pair<String, Any?>) {
        // Because `setUp`'s executor runs the worker inside `enqueue`, it has finished here;
        // idling then delivers anything it posted to the main thread.
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.Builder(worker).setInputData(Data.Builder().putAll(mapOf(*input)).build()).build())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun workersTakeForcedTagsFromTheInputAndFailWithoutTagsOrNetwork() {
        // Of these four entries only "vip" becomes a tag: the empty key, the null value and the
        // entry with subscribe false are all skipped.
        val list = """[{"key":"vip","value":"1","subscribe":true},{"key":"","value":"x","subscribe":true},
            {"key":"lang","value":null,"subscribe":true},{"key":"promo","value":"y","subscribe":false}]"""
        run(WorkerSubscribeOneSignalTags::class.java, "ONE_SIGNAL_FORCE_SUBSCRIBE" to true, "ONE_SIGNAL_JSON_SUBSCRIBED" to list)
        assertEquals(mapOf("vip" to "1"), tags())
        // An empty subscribed list gives the worker no tags, so it reports a failed subscribe.
        run(WorkerSubscribeOneSignalTags::class.java, "ONE_SIGNAL_FORCE_SUBSCRIBE" to true, "ONE_SIGNAL_JSON_SUBSCRIBED" to "")
        run(WorkerRemoveOneSignalTags::class.java)
        assertEquals(emptyMap<String, String>(), tags())
        // With no active network, both the subscribe reading tags from the server and the removal
        // fail.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        run(WorkerSubscribeOneSignalTags::class.java, "ONE_SIGNAL_GET_TAG" to true)
        run(WorkerRemoveOneSignalTags::class.java)
        // Events: forced subscribe ok, empty list failed, removal ok, subscribe without network
        // failed, removal without network failed.
        assertEquals(listOf(true to true, true to false, false to true, true to false, false to false), outcomes())
    }

    private fun pick(list: RecyclerView, position: Int, language: String) {
        // Without a measure and a layout the RecyclerView binds no holders and
        // `findViewHolderForAdapterPosition` returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val buttons = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<ViewGroup>(R.id.currencyLanguageLayout)
        (0 until buttons.childCount).map { buttons.getChildAt(it) as Button }.first { it.text == language }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun assertRestarted(activity: Activity, currency: String, language: String) {
        // A pick restarts MainActivity as a new task that clears the old one, finishes this
        // screen, and stores the chosen currency and language.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
        assertTrue(activity.isFinishing)
        assertEquals(currency, CurrencyHelper.getCurrency()!!.currency)
        assertEquals(language, PreferenceHelper.getString(app, "APP_PREFERENCE_LANGUAGE"))
    }

    @Test
    fun regionScreenListsTheCurrenciesAndAPickRestartsTheMainScreen() {
        val main = open(MainActivity::class.java)
        tap(main, R.id.main_toolbar_headerLayout)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(SelectRegionAndLanguageActivity::class.java.name, opened.component!!.className)
        // Opened from the main screen, the region screen is marked closeable.
        assertTrue(opened.getBooleanExtra("INTENT_IS_CLOSEABLE", false))

        // Clearing the cached master data makes the screen fetch the currency list from the
        // server.
        CurrencyHelper.masterData = null
        val first = open(SelectRegionAndLanguageActivity::class.java)
        // Without the closeable extra, back does not close the screen.
        first.onBackPressed()
        assertFalse(first.isFinishing)
        val list = first.findViewById<RecyclerView>(R.id.rvCurrencyList)
        // The server's three currencies in a two-column grid; position 1 with English gives SGD
        // and "en".
        assertTrue(AppHost.settle { list.adapter?.itemCount == 3 })
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        pick(list, 1, "English")
        assertRestarted(first, "SGD", "en")

        // With a currency and a language chosen, a change waits for the dialog's answer.
        val second = open(SelectRegionAndLanguageActivity::class.java, Intent().putExtra("INTENT_IS_CLOSEABLE", true))
        val grid = second.findViewById<RecyclerView>(R.id.rvCurrencyList)
        pick(grid, 2, "ไทย")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The confirmation cannot be dismissed by back or outside taps; the negative button keeps
        // SGD and nothing restarts.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertEquals("SGD", CurrencyHelper.getCurrency()!!.currency)
        pick(grid, 2, "ไทย")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertRestarted(second, "THB", "th")
        // With the extra set, back closes the screen.
        open(SelectRegionAndLanguageActivity::class.java, Intent().putExtra("INTENT_IS_CLOSEABLE", true)).apply {
            onBackPressed()
            assertTrue(isFinishing)
        }
    }
}
