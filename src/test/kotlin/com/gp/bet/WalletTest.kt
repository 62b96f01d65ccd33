/*
 * Robolectric tests that drive the wallet, transfer, withdraw, deposit, history and main screens
 * against the stub server that AppHost starts, with the member alice logged in. Each test opens a
 * screen through open, which waits with AppHost.settle until a readiness check holds. It then acts
 * through views, menu items or drop-down listeners and checks view text, visibility, started
 * intents, toasts and the server's in-memory member state. setUp must start the server before
 * logging in and reading its home data. tearDown undoes any RxJava scheduler a test installed and
 * stops the server.
 */
package com.gp.bet

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import viewmodel.WalletViewModel
import com.gp.bet.base.BaseApplication
import com.gp.bet.base.LoadingState
import com.gp.bet.common.view.CustomDropDownView
import com.gp.bet.common.view.CustomEditTextView
import com.gp.bet.module.main.ui.activity.MainActivity
import com.gp.bet.module.account.ui.activity.AddBankActivity
import com.gp.bet.module.wallet.ui.activity.DepositActivityV2
import com.gp.bet.module.wallet.ui.activity.HistoryActivity
import com.gp.bet.module.wallet.ui.activity.TransferActivity
import com.gp.bet.module.wallet.ui.activity.WalletActivity
import com.gp.bet.module.wallet.ui.activity.WithdrawActivity
import com.gp.bet.server.response.HomeCover
import com.gp.bet.start.AppHost
import com.gp.bet.util.ActionEvent
import com.gp.bet.util.ActionType
import api.WalletApi
import network.ServiceLocator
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
import org.robolectric.shadows.ShadowToast
import preference.PreferenceHelper
import request.TransferRequest
import util.CurrencyHelper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WalletTest {
    /**
     * A getter rather than a stored value, so every access asks ApplicationProvider for the
     * application again.
     */
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()
    /**
     * A getter that looks alice up in the server state on every access, so the assertions see the
     * wallets and balance as the app's calls have changed them; first throws if no member has that
     * username.
     */
    private val alice get() = AppHost.server.state.members.first { it.username == "alice" }

    @Before
    fun setUp() {
        // The order matters: logIn and the read of state.home both need the running server.
        AppHost.startServer()
        AppHost.logIn("alice")
        // The wallet and transfer screens read this parsed home cover; the first test sets it to
        // null to check the wallet screen without one.
        CurrencyHelper.homeCover = Gson().fromJson(AppHost.server.state.home, HomeCover::class.java)
    }

    @After
    fun tearDown() {
        // Without this reset, the TestScheduler that the deposit test installs as the computation
        // scheduler would stay in place for later tests in the same JVM.
        RxJavaPlugins.reset()
        AppHost.server.stop()
    }

    /**
     * setup() takes the activity through create, start and resume. The helper then fails the test
     * unless settle reports that ready became true for that activity.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null, ready: (T) -> Boolean): T =
        Robolectric.buildActivity(type, intent).setup().get().also { activity -> assertTrue(AppHost.settle { ready(activity) }) }

    /**
     * Gives null when the toolbar menu has no item with that id; the deposit test relies on this
     * to see the notice item removed.
     */
    private fun Activity.menuItem(id: Int) = findViewById<Toolbar>(R.id.toolbar).menu.findItem(id)
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.field(id: Int) = findViewById<CustomEditTextView>(id)
    private fun Activity.dropDown(id: Int) = findViewById<CustomDropDownView>(id)
    /**
     * Runs main-looper work due within one second of simulated time; tests call it between steps
     * so delayed work from the previous step has run first.
     */
    private fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    /**
     * Waits until the latest toast's text equals the given text exactly.
     */
    private fun toast(text: String) = assertTrue(AppHost.settle { ShadowToast.getTextOfLatestToast() == text })
    /**
     * The wallet list is one TextView, so its rows are its lines, for example "Slots: MYR 120.00".
     */
    private fun rows(activity: Activity) = activity.text(R.id.walletListTextView).split("\n")

    @Test
    fun walletShowsEveryBalanceReloadsOnPullAndItsCardsOpenTheScreens() {
        // The screen counts as ready once the main wallet shows alice's 500.00.
        val wallet = open(WalletActivity::class.java) { it.text(R.id.mainWalletBalanceTextView) == "MYR 500.00" }
        // The slot wallet is listed before the live casino wallet, and an empty wallet still shows
        // 0.00.
        assertEquals(listOf("Slots: MYR 120.00", "Live Casino: MYR 0.00"), rows(wallet))
        // The balance is changed on the server directly, so only a reload can show 60.00.
        alice.wallets["slot_wallet"] = 60.0
        // No swipe gesture is simulated: the refresh listener is read by reflection from
        // SwipeRefreshLayout's private mListener field and called as a swipe would call it.
        val swipe = wallet.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(AppHost.settle { rows(wallet).first() == "Slots: MYR 60.00" })
        // nextStartedActivity removes the intent it returns, so each loop pass checks only the
        // screen that its own card started.
        for ((card, screen) in listOf(R.id.depositLayout to DepositActivityV2::class.java, R.id.transferLayout to TransferActivity::class.java,
            R.id.withdrawLayout to WithdrawActivity::class.java, R.id.historyLayout to HistoryActivity::class.java)) {
            wallet.findViewById<View>(card).performClick()
            assertEquals(screen.name, shadowOf(wallet).nextStartedActivity.component!!.className)
        }

        // With no home cover, a second wallet screen is ready as soon as it shows any main
        // balance.
        CurrencyHelper.homeCover = null
        val noTransfer = open(WalletActivity::class.java) { it.text(R.id.mainWalletBalanceTextView).isNotEmpty() }
        // Without a home cover, the transfer card and the scroll view holding the wallet list are
        // both hidden.
        assertEquals(View.GONE, noTransfer.findViewById<View>(R.id.transferLayout).visibility)
        assertEquals(View.GONE, noTransfer.findViewById<View>(R.id.nestedScrollView).visibility)
    }

    @Test
    fun mainScreenOpensTheWalletDepositAndTransfer() {
        // MainActivity is built directly rather than through open, and AppHost.settle is given 300
        // instead of a readiness check.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.settle(300)
        // The deposit and transfer shortcuts sit in the navigation drawer's first header view, not
        // in the main layout.
        val header = main.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
        // Each pair is a view and the activity its click must start, checked in turn through the
        // intent that the click queued.
        for ((view, screen) in listOf(main.findViewById<View>(R.id.main_account_wallet_layout) to WalletActivity::class.java,
            header.findViewById<View>(R.id.ll_mainHeader_deposit) to DepositActivityV2::class.java,
            header.findViewById<View>(R.id.ll_mainHeader_transfer) to TransferActivity::class.java)) {
            view.performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun autoTransferIsSetOnTheServerKeptToldToTheMainScreenAndReloadsOrSwitchesBack() {
        // The main screen is created first so that it is alive when the wallet screen reports the
        // switch change, which the check on floating_button then covers.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val wallet = open(WalletActivity::class.java) { it.text(R.id.mainWalletBalanceTextView) == "MYR 500.00" }
        val switch = wallet.findViewById<CompoundButton>(R.id.autoTransferSwitchButton)
        switch.performClick()
        // Switching on brings the other wallets into the main one: 500.00 + 120.00 (slots) + 0.00
        // (live casino) = 620.00.
        assertTrue(AppHost.settle { wallet.text(R.id.mainWalletBalanceTextView) == "MYR 620.00" })
        assertTrue(PreferenceHelper.getBoolean(app, "APP_PREFERENCE_AUTO_TRANSFER_MAIN_WALLET"))
        assertTrue(switch.isChecked)
        // The main screen hides its floating button once it hears that auto transfer is on.
        assertEquals(View.GONE, main.findViewById<View>(R.id.floating_button).visibility)

        // With the server stopped, switching off cannot succeed, so the switch must return to
        // checked and the saved preference must stay true.
        AppHost.server.stop()
        pause()
        switch.performClick()
        assertTrue(AppHost.settle { switch.isChecked })
        assertTrue(PreferenceHelper.getBoolean(app, "APP_PREFERENCE_AUTO_TRANSFER_MAIN_WALLET"))
    }

    @Test
    fun transferMovesTheAmountWithTheFirstEligiblePromotionAndShowsTheNewBalances() {
        // Ready needs both a balance text and a selected wallet, so the drop-downs have been
        // filled before they are read.
        val transfer = open(TransferActivity::class.java) { it.text(R.id.balanceTextView).isNotEmpty() && it.selectedWallet != null }
        assertEquals("Main Wallet", transfer.dropDown(R.id.fromWalletDropDownView).getDropDownText())
        assertEquals("Slots", transfer.dropDown(R.id.toWalletDropDownView).getDropDownText())
        // The promotion drop-down starts on the first promotion that fits Main Wallet into Slots.
        assertEquals("Slots welcome 10%", transfer.dropDown(R.id.promoDropDownView).getDropDownText())
        transfer.findViewById<View>(R.id.moreInfoTextView).performClick()
        AppHost.settle(100)
        // More info opens PromoInfoDialogFragment, whose INTENT_STRING argument carries the
        // promotion's title.
        assertEquals("Slots Welcome Bonus", (transfer.supportFragmentManager.findFragmentByTag("PromoInfoDialogFragment") as DialogFragment).requireArguments().getString("INTENT_STRING"))

        val confirm = transfer.menuItem(R.id.action_confirm)
        // 1000 is above the 500.00 in the main wallet, so the transfer is refused with a toast and
        // the server is left unchanged.
        transfer.field(R.id.amountEditText).setEditTextText("1000")
        transfer.onOptionsItemSelected(confirm)
        toast("The amount is more than the wallet holds.")
        transfer.field(R.id.amountEditText).setEditTextText("50")
        transfer.onOptionsItemSelected(confirm)
        // A transfer of 50 leaves 500 − 50 = 450.00 in Main Wallet and gives 120 + 50 = 170.00 in
        // Slots.
        assertTrue(AppHost.settle { transfer.text(R.id.balanceTextView).startsWith("Main Wallet: MYR 450.00\nSlots: MYR 170.00") })
        toast("Transfer successful.")
        // The server shows the same move, and the live casino wallet is untouched.
        assertEquals(mapOf("main_wallet" to 450.0, "slot_wallet" to 170.0, "live_wallet" to 0.0), alice.wallets)
    }

    @Test
    fun promotionsAreOfferedOnlyFromTheMainWalletIntoAWalletTheyList() {
        val transfer = open(TransferActivity::class.java) { it.selectedWallet != null }
        // Choosing index 2 of the target list picks the live casino wallet, whose promotion has id
        // 8 and no more-info link.
        transfer.dropDown(R.id.toWalletDropDownView).selectionListener!!.onSelected(2)
        assertEquals("Live cashback 5%", transfer.dropDown(R.id.promoDropDownView).getDropDownText())
        assertEquals("8", transfer.selectedPromoId)
        assertEquals(View.GONE, transfer.findViewById<View>(R.id.moreInfoTextView).visibility)
        // Choosing index 1 as the source moves away from Main Wallet, so no promotion is offered,
        // the drop-down is disabled and no promotion id is kept.
        transfer.dropDown(R.id.fromWalletDropDownView).selectionListener!!.onSelected(1)
        assertEquals("No eligible promotion", transfer.dropDown(R.id.promoDropDownView).getDropDownText())
        assertFalse(transfer.dropDown(R.id.promoDropDownView).getDropDownEnable())
        assertNull(transfer.selectedPromoId)
        val api = ServiceLocator.create(WalletApi::class.java)
        // The app is bypassed here: blockingFirst rethrows the call's error and runCatching keeps
        // it, so the check can look for the 422 status in its text.
        val refused = runCatching { api.transfer(TransferRequest(null, "MYR", "slot_wallet", "live_wallet", 10.0, "8", null)).blockingFirst() }
        assertTrue(refused.exceptionOrNull().toString().contains("422"))
        // The refused transfer left the slot wallet at its seeded 120.0.
        assertEquals(120.0, alice.wallets["slot_wallet"])
        // An INTENT_STRING extra naming slot_wallet preselects it as the source wallet.
        val fromSlots = open(TransferActivity::class.java, Intent(app, TransferActivity::class.java).putExtra("INTENT_STRING", "slot_wallet")) { it.selectedWallet != null }
        assertEquals("Slots", fromSlots.dropDown(R.id.fromWalletDropDownView).getDropDownText())
    }

    @Test
    fun withdrawDeductsTheAmountReloadsAndRefusesMoreThanTheBalance() {
        val withdraw = open(WithdrawActivity::class.java) { it.text(R.id.withdrawBalanceTextView) == "MYR 500.00" }
        assertEquals("Maybank - 114455667788", withdraw.dropDown(R.id.bankDropDownView).getDropDownText())
        // 600 is above the 500.00 balance, so the submit is refused with a toast.
        withdraw.field(R.id.withdrawAmountEditText).setEditTextText("600")
        withdraw.findViewById<View>(R.id.submitButton).performClick()
        toast("The amount is more than your balance.")
        // Lets delayed main-thread work from the refused submit run before the next amount is
        // entered.
        pause()
        withdraw.field(R.id.withdrawAmountEditText).setEditTextText("120.5")
        withdraw.findViewById<View>(R.id.submitButton).performClick()
        // A withdrawal of 120.5 leaves 500 − 120.5 = 379.50, both on the screen and on the server.
        assertTrue(AppHost.settle { withdraw.text(R.id.withdrawBalanceTextView) == "MYR 379.50" })
        assertEquals(379.5, alice.balance, 0.0)
        // A successful withdrawal clears the amount field.
        assertEquals("", withdraw.field(R.id.withdrawAmountEditText).getEditTextText())

        // Sam has an SGD balance of 80.00 and no bank account, so the bank drop-down is disabled
        // and submit asks for a bank.
        AppHost.logIn("sam")
        val noBank = open(WithdrawActivity::class.java) { it.text(R.id.withdrawBalanceTextView) == "SGD 80.00" }
        assertFalse(noBank.dropDown(R.id.bankDropDownView).getDropDownEnable())
        noBank.field(R.id.withdrawAmountEditText).setEditTextText("10")
        noBank.findViewById<View>(R.id.submitButton).performClick()
        toast("Choose one of your bank accounts.")
        noBank.findViewById<View>(R.id.tv_addBank).performClick()
        assertEquals(AddBankActivity::class.java.name, shadowOf(noBank).nextStartedActivity.component!!.className)
    }

    @Test
    fun depositNoticeMenuOpensTheNoticesOnceASecondAndFollowsTheReload() {
        // The computation scheduler becomes a clock that only moves through advanceTimeBy, so the
        // one-second gap between notice openings passes only when the test says.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val deposit = open(DepositActivityV2::class.java) { it.menuItem(R.id.action_icon_info) != null }
        // Once the deposit screen has loaded, the view model's repository must be back to
        // DISMISS_LOADING.
        assertEquals(LoadingState.DISMISS_LOADING, ViewModelProvider(deposit)[WalletViewModel::class.java].repository.loadingState.value)
        // Gives null when no fragment with that tag is attached.
        val dialog = { deposit.supportFragmentManager.findFragmentByTag("ImportantNoticeDialog") as DialogFragment? }
        val click = { deposit.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_icon_info, 0); AppHost.settle(100) }
        click()
        // The notices reach the dialog as a serializable list under INTENT_LIST, in server order.
        assertEquals(listOf("Deposits are credited within 5 minutes.", "Deposit only from a bank account in your own name."), dialog()!!.requireArguments().getSerializable("INTENT_LIST"))
        dialog()!!.dismiss()
        // A second click within the same simulated second opens no dialog.
        click()
        assertNull(dialog())
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        // After one second on the test clock, a click opens the dialog again.
        click()
        assertTrue(dialog() != null)

        // After switching to SGD and posting REFRESH_BALANCE, the reloaded deposit data for SGD
        // leaves no notice item in the menu.
        AppHost.chooseCurrency("SGD")
        EventBus.getDefault().post(ActionEvent(ActionType.REFRESH_BALANCE))
        assertTrue(AppHost.settle { deposit.menuItem(R.id.action_icon_info) == null })
    }

    @Test
    fun historyShowsTheFirstPageOfTenAndScrollingToTheEndAppendsTheRestWithoutSwiping() {
        val api = ServiceLocator.create(WalletApi::class.java)
        // Thirteen transfers of 1 to 13 MYR are made through the API before History opens, so the
        // server has 13 transfer rows to page through.
        for (i in 1..13) api.transfer(TransferRequest(null, "MYR", "main_wallet", "slot_wallet", i.toDouble(), null, null)).blockingFirst()
        val history = open(HistoryActivity::class.java) { it.findViewById<ViewPager2>(R.id.historyViewPager).adapter != null }
        val pager = history.findViewById<ViewPager2>(R.id.historyViewPager)
        // Measuring and laying out the pager at 1080 by 400 gives its list a size, so it can place
        // rows and scroll.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 400)
        // Counts the transfer rows in AppHost.describe's text of the screen; the pattern needs the
        // two spaces as they are printed.
        val rows = { Regex("transfer  main_wallet -> slot_wallet").findAll(AppHost.describe(history)).count() }
        assertEquals(10, rows())
        // The first page holds ten rows, newest first: the amounts 13 down to 4, so the 3.00 row
        // is not yet shown.
        assertTrue(AppHost.describe(history).contains("MYR 4.00") && !AppHost.describe(history).contains("MYR 3.00"))
        (pager.getChildAt(0) as ViewGroup).getChildAt(0).scrollTo(0, 1000)
        // The line above scrolls the list (child 0 of the pager's inner view) to y = 1000, its
        // end, which starts loading the next page; swiping between pages stays off while that load
        // runs.
        assertFalse(pager.isUserInputEnabled)
        // The second page adds the last three rows, 3.00 to 1.00.
        assertTrue(AppHost.settle { rows() == 13 })
        // The rows are appended in place: the member stays where the list was scrolled to.
        assertTrue(pager.isUserInputEnabled && AppHost.describe(history).contains("MYR 1.00") && (pager.getChildAt(0) as ViewGroup).getChildAt(0).scrollY > 0)
    }
}
