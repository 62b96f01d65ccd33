/*
 * Robolectric tests for the game screens, run against the AppHost server. A drawer category leads
 * to a product page, then to a tabbed game list whose fragments open a game browser. The page
 * helper polls the list's fragments until the one whose INTENT_STRING2 argument matches the wallet
 * shows game rows, which rows reads as TextViews. The browser tests build
 * GameBrowserWithoutToolBarActivity from an intent and inspect its WebView through shadows: the
 * loaded URL or data, JavaScript dialogs, full-screen video, external links and the retry dialog
 * shown offline.
 */
package com.gp.bet

import home.AuthGameFragment
import home.GameFragment
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.gp.bet.module.home.ui.activity.GameBrowserWithoutToolBarActivity
import com.gp.bet.module.home.ui.activity.GameListActivity
import com.gp.bet.module.home.ui.activity.HomeProductActivity
import com.gp.bet.module.main.ui.activity.MainActivity
import com.gp.bet.server.response.GameTypeGame
import com.gp.bet.start.AppHost
import com.gp.bet.util.ActionEvent
import com.gp.bet.util.ActionType
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import util.CurrencyHelper

@RunWith(RobolectricTestRunner::class)
class GamesTest {
    @Before
    fun setUp() {
        AppHost.startServer()
    }

    @After
    fun tearDown() = AppHost.server.stop()

    /**
     * Returns the TextViews inside a view's game_list layout. It returns an empty list when the
     * view is null or lacks that layout, so it can be polled before a fragment has a view.
     */
    private fun rows(view: View?) = view?.findViewById<LinearLayout>(R.id.game_list)?.let { l -> (0 until l.childCount).map { l.getChildAt(it) as TextView } }.orEmpty()

    /** The list's page for this wallet, once its games are shown (pages are laid out in frames). */
    private fun page(list: GameListActivity, wallet: String): View? {
        // Each settle round idles the looper 100 ms so pager fragments get their views, then looks
        // for the fragment whose arguments name this wallet. The wait ends once that fragment
        // shows at least one game.
        var view: View? = null
        AppHost.settle {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            view = list.supportFragmentManager.fragments.firstOrNull { it.arguments?.getString("INTENT_STRING2") == wallet }?.view
            rows(view).isNotEmpty()
        }
        return view
    }

    /** The drawer's "Live Dealer" opens its product page; its second game opens the game list on that tab. */
    private fun liveDealerGameList(): GameListActivity {
        val main = buildActivity(MainActivity::class.java).setup().get()
        AppHost.settle { CurrencyHelper.homeCover != null }
        AppHost.settle(300)
        // The drawer menu item with id 0 holds the categories. Running submenu action 1 picks the
        // one that the checks below show is Live Dealer.
        main.findViewById<NavigationView>(R.id.navigationView).menu.findItem(0).subMenu!!.performIdentifierAction(1, 0)
        // Robolectric only records started activities, so the product page is built from the
        // intent the main activity started.
        val product = buildActivity(HomeProductActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppHost.settle { rows(product.window.decorView).size == 2 }
        assertEquals("Live Dealer", product.supportActionBar!!.title)
        assertEquals(listOf("Golden Table", "Lady Luck Live"), rows(product.window.decorView).map { it.text.toString() })
        // Clicking the second game starts the game list, which is likewise built from the recorded
        // intent.
        rows(product.window.decorView)[1].performClick()
        return buildActivity(GameListActivity::class.java, shadowOf(product).nextStartedActivity).setup().get()
    }

    @Test
    fun drawerCategoryOpensProductPageWhoseGameOpensTheGameListThatPlaysAGame() {
        AppHost.logIn("alice")
        val list = liveDealerGameList()
        // Clicking the page's first game leads to the browser. The pager being on item 1 shows the
        // list opened on the tab of the game picked on the product page.
        rows(page(list, "awc_sexygaming_wallet"))[0].performClick()
        assertEquals(1, list.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        val tabs = list.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Golden Table", "Lady Luck Live"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Waits until the list has recorded a started activity, which is then built as the game
        // browser.
        AppHost.settle { shadowOf(list).peekNextStartedActivity() != null }
        val browser = buildActivity(GameBrowserWithoutToolBarActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // The browser loads HTML data rather than a URL, and that data must embed the server's
        // game page with a session query. The data is passed as the assertion message so a failure
        // prints it.
        val data = shadowOf(browser.findViewById<WebView>(R.id.web_view)).lastLoadData.data
        assertTrue(data, data.contains("src=\"${AppHost.server.baseUrl}pages/game?session="))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, browser.requestedOrientation)
    }

    @Test
    fun gameListPicksFragmentsShowsTheLiveDealerIconAndLocksSwipingWhileLoadingMore() {
        // Only the second game requires auth, so the list is expected to make a GameFragment for
        // the first and an AuthGameFragment for the second.
        val games = arrayListOf(GameTypeGame(name = "Lucky Reels", wallet = "slot_wallet"), GameTypeGame(name = "Reel Kingdom", wallet = "kingdom_wallet", requiredAuth = true))
        lateinit var list: GameListActivity
        // The list is built twice. The live-dealer type shows the toolbar icon and the slots type
        // hides it, and the slots list is kept for the rest of the test.
        for ((type, icon) in listOf("live-dealer" to View.VISIBLE, "slots" to View.GONE)) {
            val intent = Intent(getApplicationContext(), GameListActivity::class.java)
                .putExtra("INTENT_LIST", games).putExtra("INTENT_ID", type).putExtra("INTENT_STRING2", "icon.png")
            list = buildActivity(GameListActivity::class.java, intent).setup().get()
            assertEquals(icon, list.findViewById<View>(R.id.toolbar_icon).visibility)
        }
        // Waiting for the second page ensures both fragments exist before their classes are
        // compared.
        page(list, "kingdom_wallet")
        assertEquals(listOf(GameFragment::class.java, AuthGameFragment::class.java), list.supportFragmentManager.fragments.map { it.javaClass })
        val pager = list.findViewById<ViewPager2>(R.id.view_pager)
        // LOAD_MORE disables swiping and LOAD_COMPLETE enables it again. The checks follow the
        // posts directly, so the change has to happen during each post.
        EventBus.getDefault().post(ActionEvent(ActionType.LOAD_MORE))
        assertTrue(!pager.isUserInputEnabled)
        EventBus.getDefault().post(ActionEvent(ActionType.LOAD_COMPLETE))
        assertTrue(pager.isUserInputEnabled)
    }

    /**
     * Builds a browser for the given URL with a fixed wallet extra.
     */
    private fun browser(url: String) = buildActivity(
        GameBrowserWithoutToolBarActivity::class.java,
        Intent(getApplicationContext(), GameBrowserWithoutToolBarActivity::class.java).putExtra("INTENT_URL", url).putExtra("INTENT_WALLET", "live_wallet")
    ).setup().get()

    @Test
    fun gameBrowserAnswersJsDialogsAndGoesFullScreenForAVideo() {
        val activity = browser("localhost/pages/game")
        val webView = activity.findViewById<WebView>(R.id.web_view)
        assertEquals("http://localhost/pages/game", shadowOf(webView).lastLoadedUrl)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
        val chrome = shadowOf(webView).webChromeClient
        val answers = ArrayList<Boolean>()
        // Three cases: an alert answered with OK, a confirm answered with OK, and a confirm
        // answered with Cancel. The expected answers are true, true and false.
        for ((confirm, button) in listOf(false to AlertDialog.BUTTON_POSITIVE, true to AlertDialog.BUTTON_POSITIVE, true to AlertDialog.BUTTON_NEGATIVE)) {
            // Each JsResult records the result it is given, so the test can read what the dialog's
            // button produced.
            val result = JsResult { answers += it.result }
            if (confirm) chrome.onJsConfirm(webView, "page", "Sure?", result) else chrome.onJsAlert(webView, "page", "Hi", result)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Robolectric's JsResult records a cancel instead of telling the receiver.
            if (shadowOf(result).wasCancelled()) answers += false
        }
        assertEquals(listOf(true, true, false), answers)
        val video = View(activity)
        var hidden = false
        // Showing a custom view adds it as the decor view's second child and switches to sensor
        // landscape. Hiding it must run the callback and detach the view.
        chrome.onShowCustomView(video) { hidden = true }
        assertEquals(video, (activity.window.decorView as ViewGroup).getChildAt(1))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        chrome.onHideCustomView()
        assertTrue(hidden && video.parent == null)

        val client = shadowOf(webView).webViewClient
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("line://ti/p/support"))
        assertFalse(client.shouldOverrideUrlLoading(webView, link.dataString!!))
        shadowOf(activity.packageManager).addResolveInfoForIntent(link, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "chat.app"; name = "Chat" } })
        assertTrue(client.shouldOverrideUrlLoading(webView, link.dataString!!))
        assertEquals(link.dataString, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun offlineGameOffersRetry() {
        val connectivity = getApplicationContext<android.app.Application>().getSystemService(ConnectivityManager::class.java)
        // The current network info is kept so it can be restored before the retry.
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val webView = browser(AppHost.server.baseUrl + "pages/game").findViewById<WebView>(R.id.web_view)
        // With no active network nothing is loaded. After the network is restored, the dialog's
        // positive button loads the same URL.
        assertNull(shadowOf(webView).lastLoadedUrl)
        shadowOf(connectivity).setActiveNetworkInfo(online)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AppHost.server.baseUrl + "pages/game", shadowOf(webView).lastLoadedUrl)
    }
}
