/*
 * Robolectric tests of the About Us screen and of the web page screen, run against the stub
 * server. setUp registers the test on the default EventBus, so onEvent records every posted
 * ActionEvent's action in posted. openPage builds the web page activity with a URL and the toolbar
 * title "Journey" as extras. The tests check the title bar, the URL loaded after a missing scheme
 * is added, the page's script bridge, links handed to other apps and the retry dialog shown when
 * offline.
 */
package com.gp.bet

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.gp.bet.base.BaseWebViewActivity
import com.gp.bet.module.main.ui.activity.AboutUsActivity
import com.gp.bet.start.AppHost
import com.gp.bet.util.ActionEvent
import com.gp.bet.util.ActionType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class WebPageAndAboutTest {
    /**
     * Filled by onEvent while the test is registered on the bus; the bridge test clears it before
     * each case.
     */
    private val posted = ArrayList<ActionType>()

    /**
     * EventBus calls this for each ActionEvent posted while the test is registered.
     */
    @Subscribe
    fun onEvent(event: ActionEvent) {
        posted += event.action
    }

    @Before
    fun setUp() {
        AppHost.startServer()
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() = AppHost.server.stop()

    /**
     * The URL may be null; INTENT_URL and INTENT_TOOLBAR_TITLE are the extras the activity reads.
     */
    private fun openPage(url: String?) = Robolectric.buildActivity(
        BaseWebViewActivity::class.java,
        Intent().putExtra("INTENT_URL", url).putExtra("INTENT_TOOLBAR_TITLE", "Journey")
    ).setup().get()

    @Test
    fun aboutUsShowsTitleBackArrowAndVersion() {
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("About Us", activity.supportActionBar!!.title)
        // The action bar must have DISPLAY_HOME_AS_UP set, which shows the back arrow.
        assertTrue(activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        assertEquals("v 5.20.3 (39)", activity.findViewById<TextView>(R.id.tvVersion).text)
    }

    @Test
    fun webPageLoadsUnderItsTitleWithTheSchemeAdded() {
        val address = AppHost.server.baseUrl.removePrefix("http://") + "pages/campaign"
        val activity = openPage(address)
        assertEquals("Journey", activity.supportActionBar!!.title)
        assertEquals("http://$address", shadowOf(activity.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun pageScriptOpensLoginOrRegisterAndGoesBack() {
        // backToApp has no expected event, and listOfNotNull(null) is an empty list, so that case
        // must post nothing and only close the page.
        for ((method, action) in listOf("goToLogin" to ActionType.SHOW_LOGIN, "goToRegister" to ActionType.SHOW_REGISTER, "backToApp" to null)) {
            posted.clear()
            val activity = openPage(AppHost.server.baseUrl + "pages/campaign")
            // The page script's bridge, registered on the WebView as gpBetJsInterface, is called
            // by reflection as the page's script would call it.
            val bridge = shadowOf(activity.findViewById<WebView>(R.id.webview)).getJavascriptInterface("gpBetJsInterface")
            bridge.javaClass.getMethod(method).invoke(bridge)
            // The result of settle is ignored here; the next line asserts it.
            AppHost.settle { activity.isFinishing }
            assertTrue(activity.isFinishing)
            assertEquals(listOfNotNull(action), posted)
        }
    }

    @Test
    fun linkThatIsNoNetworkAddressGoesToAnAppThatHandlesIt() {
        val activity = openPage(AppHost.server.baseUrl + "pages/campaign")
        val webView = activity.findViewById<WebView>(R.id.webview)
        val client = shadowOf(webView).webViewClient
        // While no app handles mailto, the client does not take over the link.
        assertTrue(!client.shouldOverrideUrlLoading(webView, "mailto:support@example.com"))
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("mailto:support@example.com")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "Mail" } }
        )
        // Once an app resolves the mailto intent, the client takes over the link and starts a view
        // intent carrying it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:support@example.com"))
        assertEquals("mailto:support@example.com", shadowOf(activity).nextStartedActivity.dataString)
        // An ordinary http address stays in the WebView.
        assertTrue(!client.shouldOverrideUrlLoading(webView, AppHost.server.baseUrl))
    }

    @Test
    fun offlinePageOffersRetry() {
        val connectivity = ApplicationProvider.getApplicationContext<android.app.Application>()
            .getSystemService(ConnectivityManager::class.java)
        // A disconnected Wi-Fi network is made the active one, and the current network is kept so
        // it can be restored before retrying.
        val offline = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED)
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(offline)
        val activity = openPage(AppHost.server.baseUrl + "pages/campaign")
        val webView = activity.findViewById<WebView>(R.id.webview)
        // Nothing loads while offline; a dialog is shown instead.
        assertNull(shadowOf(webView).lastLoadedUrl)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        shadowOf(connectivity).setActiveNetworkInfo(online)
        // With the network back, the dialog's positive button loads the same URL and dismisses the
        // dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.settle { shadowOf(webView).lastLoadedUrl != null }
        assertEquals(AppHost.server.baseUrl + "pages/campaign", shadowOf(webView).lastLoadedUrl)
        assertTrue(!dialog.isShowing)
    }
}
