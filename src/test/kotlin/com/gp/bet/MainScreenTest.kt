/*
 * Robolectric tests for MainActivity, run against the AppHost server: the bottom menu, drawer
 * header and campaigns, floating wallet button, unread badge and EventBus actions. open builds the
 * activity through an ActivityController kept in controller, so a test can destroy it later. It
 * can wait for CurrencyHelper.homeCover before a short settle. State carries between openings in
 * CurrencyHelper, the PreferenceHelper preferences and the server state, so tests set those before
 * calling open. The extension helpers read the menu, the fragment in the container and the drawer
 * header.
 */
package com.gp.bet

import account.AccountFragment
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.test.core.app.ApplicationProvider
import auth.LoginFragment
import auth.RegisterFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.gp.bet.base.BaseApplication
import com.gp.bet.base.BaseWebViewActivity
import com.gp.bet.module.main.ui.activity.MainActivity
import com.gp.bet.server.response.HomeCover
import com.gp.bet.start.AppHost
import com.gp.bet.util.ActionEvent
import com.gp.bet.util.ActionType
import home.HomeFragment
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import preference.PreferenceHelper
import promotion.PromotionFragment
import util.CurrencyHelper
import wallet.WalletDialogFragment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * A getter, so each use fetches the application of the running test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()
    /**
     * Replaced by every call to open, so it holds only the latest activity.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        AppHost.startServer()
    }

    @After
    fun tearDown() = AppHost.server.stop()

    private fun open(settle: Boolean = true): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // With settle false the test goes on without waiting for home data. Tests use this when
        // the data is already set, when the server is stopped, or when only the first state
        // matters.
        if (settle) AppHost.settle { CurrencyHelper.homeCover != null }
        AppHost.settle(300)
        return controller.get()
    }

    private fun MainActivity.bottom() = findViewById<BottomNavigationView>(R.id.bottom_navigation)
    private fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
    private fun MainActivity.header() = findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
    private fun MainActivity.text(id: Int) = header().findViewById<TextView>(id).text.toString()
    /**
     * Returns only visible items, as ids in menu order, so the expected lists pin exactly which
     * tabs the login and currency allow.
     */
    private fun MainActivity.menuIds() = (0 until bottom().menu.size()).filter { bottom().menu.getItem(it).isVisible }.map { bottom().menu.getItem(it).itemId }
    private fun select(activity: MainActivity, id: Int) {
        activity.bottom().selectedItemId = id
        AppHost.settle(100)
    }

    /**
     * Parses the server's seeded home JSON into a HomeCover, so a test can set home data without a
     * request.
     */
    private fun seedHome(): HomeCover = Gson().fromJson(AppHost.server.state.home, HomeCover::class.java)

    @Test
    fun loggedOutMainScreenShowsHomeAndTheLoggedOutMenu() {
        val activity = open()
        // Logged out, the menu has register and no gift code.
        assertEquals(listOf(R.id.nav_home, R.id.nav_promotion, R.id.nav_livechat, R.id.nav_account, R.id.nav_register), activity.menuIds())
        assertTrue(activity.shown() is HomeFragment)
        assertEquals(R.id.nav_home, activity.bottom().selectedItemId)
        assertEquals("Slots\nLive Dealer", activity.shown()!!.requireView().findViewById<TextView>(R.id.tvTabContent).text)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.main_account_wallet_layout).visibility)
        assertNotNull(activity.findViewById<ImageView>(R.id.main_toolbar_flagView).colorFilter)
        assertEquals(View.GONE, activity.header().findViewById<View>(R.id.ll_mainNavHeader_logged).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.floating_button).visibility)
    }

    @Test
    fun loggedInMenuHidesTheGiftCodeOnlyForThb() {
        AppHost.logIn("alice")
        val activity = open(settle = false)
        // Logged in, gift code appears and register is gone. After THB is chosen, the next opening
        // drops gift code.
        assertEquals(listOf(R.id.nav_home, R.id.nav_promotion, R.id.nav_giftCode, R.id.nav_livechat, R.id.nav_account), activity.menuIds())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.main_account_wallet_layout).visibility)
        AppHost.chooseCurrency("THB")
        assertFalse(open(settle = false).menuIds().contains(R.id.nav_giftCode))
    }

    @Test
    fun tabsSwitchThroughTheBottomMenu() {
        val activity = open()
        // Selecting live chat starts LiveChatActivity instead of switching fragments. The lambda
        // returns its class, id and name extras, with the name empty while logged out.
        val chat = { select(activity, R.id.nav_livechat); shadowOf(activity).nextStartedActivity.let { listOf(it.component!!.className, it.getStringExtra("id"), it.getStringExtra("name")) } }
        assertEquals(listOf(LiveChatActivity::class.java.name, "8844120", ""), chat())
        select(activity, R.id.nav_promotion)
        assertTrue(activity.shown() is PromotionFragment)
        select(activity, R.id.nav_register)
        assertTrue(activity.shown() is RegisterFragment)
        select(activity, R.id.nav_account)
        assertTrue(activity.shown() is LoginFragment)
        // After logging in mid-test and passing through home, account shows AccountFragment
        // instead of LoginFragment, and chat sends the username.
        AppHost.logIn("alice")
        select(activity, R.id.nav_home)
        select(activity, R.id.nav_account)
        assertTrue(activity.shown() is AccountFragment)
        assertEquals("alice", chat()[2])
    }

    @Test
    fun unreadBadgeShowsTheCountUpToNinetyNine() {
        // The badge checks set homeCover directly, so open does not wait on the server.
        CurrencyHelper.homeCover = seedHome()
        val shown = { activity: MainActivity ->
            val layout = activity.findViewById<FrameLayout>(R.id.main_shoppingcart_layout)
            if (layout.visibility == View.VISIBLE) activity.findViewById<TextView>(R.id.tv_shoppingCart_count).text.toString() else null
        }
        // Each count is written to preferences before a fresh opening. For example, 7 shows as
        // "7", 99 as "99" and 150 as "99+". A count of 0 hides the layout, so shown returns null.
        val badge = { count: Int ->
            PreferenceHelper.getPreferences(app).edit().putInt("APP_PREFERENCE_UNREAD_MESSAGE_COUNT", count).commit()
            CurrencyHelper.homeCover = seedHome()
            shown(open(settle = false))
        }
        assertEquals("7", badge(7))
        assertEquals("99", badge(99))
        assertEquals("99+", badge(150))
        assertNull(badge(0))
        // The home load stores the member's unread count; the next opening shows it.
        val nextOpening = { CurrencyHelper.homeCover = null; open(); shown(open(settle = false)) }
        AppHost.logIn("alice")
        assertEquals("1", nextOpening())
        // With the unread messages removed on the server, the next home load stores no unread
        // count and the badge is hidden.
        AppHost.server.state.messages.removeAll { it["read"].asInt == 0 }
        assertNull(nextOpening())
    }

    @Test
    fun drawerHeaderShowsTheMemberFromTheHomeDataOrElseFromTheLoginCover() {
        AppHost.logIn("alice")
        val activity = open()
        assertEquals(View.VISIBLE, activity.header().findViewById<View>(R.id.ll_mainNavHeader_logged).visibility)
        assertEquals("alice", activity.text(R.id.tv_mainHeader_username))
        // The balance and rank shown come from the home data loaded for the member.
        assertEquals("MYR 500.00 (30)", activity.text(R.id.tv_mainHeader_balance))
        assertEquals("(Gold)", activity.text(R.id.tv_mainHeader_rankName))

        // With home data cleared and the server stopped, the header falls back to the login cover:
        // the username stays and the balance shows zero.
        CurrencyHelper.homeCover = null
        AppHost.server.stop()
        val offline = open(settle = false)
        assertEquals("alice", offline.text(R.id.tv_mainHeader_username))
        assertEquals("MYR 0.00", offline.text(R.id.tv_mainHeader_balance))
    }

    @Test
    fun campaignRowsShowForSgdAndThbAndOpenTheirPage() {
        // SGD and THB each show one campaign row with its title. MYR hides the whole campaign
        // block, so the loop moves on to the next currency.
        for ((currency, title) in listOf("SGD" to "Journey", "THB" to "Scratch and win", "MYR" to null)) {
            AppHost.chooseCurrency(currency)
            val activity = open()
            val rows = activity.header().findViewById<LinearLayout>(R.id.header_campaignLayout)
            if (title == null) {
                assertEquals(View.GONE, activity.header().findViewById<View>(R.id.ll_mainHeader_campaignLayout).visibility)
                continue
            }
            assertEquals(1, rows.childCount)
            assertEquals(title, rows.getChildAt(0).findViewById<TextView>(R.id.tv_campaign).text)
            // Tapping the row image opens BaseWebViewActivity, titled after the campaign, with a
            // URL under the server's campaign pages.
            rows.getChildAt(0).findViewById<View>(R.id.campaignImgLayout).performClick()
            val page = shadowOf(activity).nextStartedActivity
            assertEquals(BaseWebViewActivity::class.java.name, page.component!!.className)
            assertEquals(title, page.getStringExtra("INTENT_TOOLBAR_TITLE"))
            assertTrue(page.getStringExtra("INTENT_URL")!!.startsWith(AppHost.server.baseUrl + "pages/campaign"))
        }
    }

    @Test
    fun drawerGetsTheCategoriesOfTheHomeData() {
        val menu = open().findViewById<NavigationView>(R.id.navigationView).menu
        // The item with id 0 is the category group, and its submenu lists the home categories in
        // upper case.
        val category = menu.findItem(0)
        assertEquals("Category", category.title)
        assertEquals(listOf("SLOTS", "LIVE DEALER"), (0 until category.subMenu!!.size()).map { category.subMenu!!.getItem(it).title.toString() })
    }

    @Test
    fun floatingWalletButtonFollowsAutoTransferIsDraggableAndOpensTheWallet() {
        AppHost.logIn("alice")
        // With auto transfer on, the floating button is hidden. With it off and the member logged
        // in, the button shows.
        PreferenceHelper.getPreferences(app).edit().putBoolean("APP_PREFERENCE_AUTO_TRANSFER_MAIN_WALLET", true).commit()
        assertEquals(View.GONE, open(settle = false).findViewById<View>(R.id.floating_button).visibility)
        PreferenceHelper.getPreferences(app).edit().putBoolean("APP_PREFERENCE_AUTO_TRANSFER_MAIN_WALLET", false).commit()
        val activity = open()
        val button = activity.findViewById<View>(R.id.floating_button)
        assertEquals(View.VISIBLE, button.visibility)
        // Synthetic touches at y 10. Moving from x 10 to 110 drags the button by 100 and opens no
        // wallet dialog. A down and up at the same point counts as a tap and opens
        // WalletDialogFragment.
        val touch = { action: Int, x: Float -> button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10f, 0)) }
        touch(MotionEvent.ACTION_DOWN, 10f)
        touch(MotionEvent.ACTION_MOVE, 110f)
        touch(MotionEvent.ACTION_UP, 110f)
        AppHost.settle(100)
        assertEquals(100f, button.translationX)
        assertNull(activity.supportFragmentManager.findFragmentByTag("WalletDialogFragment"))
        touch(MotionEvent.ACTION_DOWN, 110f)
        touch(MotionEvent.ACTION_UP, 110f)
        AppHost.settle(100)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("WalletDialogFragment") is WalletDialogFragment)
    }

    @Test
    fun actionEventsSwitchTabsAndUpdateTheHeaderAndButton() {
        val loggedOut = open()
        for ((action, fragment) in listOf(ActionType.SHOW_PROMOTION to PromotionFragment::class.java, ActionType.SHOW_LOGIN to LoginFragment::class.java,
            ActionType.SHOW_REGISTER to RegisterFragment::class.java, ActionType.SHOW_HOME to HomeFragment::class.java)) {
            EventBus.getDefault().post(ActionEvent(action))
            AppHost.settle(100)
            assertEquals(fragment, loggedOut.shown()!!.javaClass)
        }
        // The logged-out activity is finished and destroyed before the logged-in one opens, so the
        // events below are checked against the logged-in activity alone.
        loggedOut.finish()
        controller.destroy()
        AppHost.logIn("alice")
        val activity = open()
        PreferenceHelper.getPreferences(app).edit().putBoolean("APP_PREFERENCE_AUTO_TRANSFER_MAIN_WALLET", true).commit()
        EventBus.getDefault().post(ActionEvent(ActionType.AUTO_TRANSFER_CHANGED))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.floating_button).visibility)

        // REFRESH_BALANCE takes the new balance text from INTENT_STRING, and the bracketed part of
        // the header stays as before.
        EventBus.getDefault().post(ActionEvent(ActionType.REFRESH_BALANCE, Intent().putExtra("INTENT_STRING", "MYR 42.00")))
        assertEquals("MYR 42.00 (30)", activity.text(R.id.tv_mainHeader_balance))

        AppHost.server.state.members.first().wallets["main_wallet"] = 10.0
        // The home data is round-tripped through JSON with 500.0 replaced by 10.0 and sent with
        // REFRESH_HEADER. The server wallet is changed to the same amount, so both sources agree.
        val home = Gson().fromJson(Gson().toJson(CurrencyHelper.homeCover).replace("500.0", "10.0"), HomeCover::class.java)
        EventBus.getDefault().post(ActionEvent(ActionType.REFRESH_HEADER, Intent().putExtra("INTENT_OBJECT", home)))
        assertEquals("MYR 10.00 (30)", activity.text(R.id.tv_mainHeader_balance))
    }

    @Test
    fun firstOpenIsMarkedOnce() {
        // The flag starts false and is set by the first opening.
        assertFalse(PreferenceHelper.getPreferences(app).getBoolean("FIRST_TIME_OPEN_APP", false))
        open(settle = false)
        assertTrue(PreferenceHelper.getPreferences(app).getBoolean("FIRST_TIME_OPEN_APP", false))
    }

    /** Runs the drawer's animation frames, which Robolectric does not draw. */
    private fun animate(drawer: DrawerLayout) = repeat(40) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        drawer.computeScroll()
    }

    @Test
    fun filterActionTogglesTheDrawerAndBackClosesItThenFinishes() {
        val activity = open()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        val filter = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_filter)
        // The filter action opens the END drawer, and back first closes it without finishing. A
        // second pair of filter taps opens then closes it, and back with the drawer closed
        // finishes the activity.
        assertTrue(activity.onOptionsItemSelected(filter))
        animate(drawer)
        assertTrue(drawer.isDrawerOpen(GravityCompat.END))
        activity.onBackPressed()
        animate(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.END))
        assertFalse(activity.isFinishing)
        activity.onOptionsItemSelected(filter)
        animate(drawer)
        activity.onOptionsItemSelected(filter)
        animate(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.END))
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
