/*
 * Robolectric tests for the contact, leaderboard and message center screens, run against the local
 * server that AppHost starts before each test and stops after it. Each test builds an activity and
 * passes AppHost.settle the condition that the screen's loaded data field is non-null. Only then
 * does it read the visible texts or list rows. The rows helper idles the main looper before
 * reading RecyclerView children. The delete helper drives the delete dialog and clears
 * messageListCover, so the next settle waits for a fresh reload instead of seeing the old value.
 */
package com.gp.bet

import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gp.bet.module.main.ui.activity.ContactUsActivity
import com.gp.bet.module.main.ui.activity.LeaderboardActivity
import com.gp.bet.module.main.ui.activity.MessageCenterActivity
import com.gp.bet.start.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ContentTest {
    @Before
    fun setUp() {
        AppHost.startServer()
    }

    @After
    fun tearDown() = AppHost.server.stop()

    /** The texts of each row that a list shows once laid out, joined by "|". */
    private fun rows(list: RecyclerView): List<String> {
        // Idling the main looper for 100 ms lets posted layout work run, so rows bound after the
        // latest data change are attached before they are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Each row is cast to a ViewGroup whose children are all TextViews, and their texts are
        // joined in child order. For example, a leaderboard row with texts "1. name" and
        // "15,200.50" becomes "1. name|15,200.50".
        return (0 until list.childCount).map { list.getChildAt(it) as ViewGroup }
            .map { row -> (0 until row.childCount).joinToString("|") { (row.getChildAt(it) as TextView).text } }
    }

    @Test
    fun contactUsShowsTheChannelsOfTheHomeDataAndHidesNullOnes() {
        val activity = buildActivity(ContactUsActivity::class.java).setup().get()
        AppHost.settle { activity.homeCover != null }
        // The five channel views are read in a fixed order and only VISIBLE ones are kept. The
        // expected list therefore checks both which channels the home data fills and that the
        // other two, WeChat and Telegram, are hidden.
        val shown = listOf(R.id.tvEmail, R.id.tvMobile, R.id.tvWechat, R.id.tvWhatsapp, R.id.tvTelegram).map { activity.findViewById<TextView>(it) }
            .filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
        assertEquals(listOf("Email: support@example.com", "Mobile: +60 12-345 6789", "WhatsApp: +60123456789"), shown)
    }

    @Test
    fun leaderboardListsTheRanksOfTheDefaultFilters() {
        val activity = buildActivity(LeaderboardActivity::class.java).setup().get()
        AppHost.settle { activity.adapter != null }
        assertEquals(listOf("1. sam|15,200.50", "2. lucky_lee|9,900.00", "3. alice|8,200.00"), rows(activity.findViewById(R.id.rvLeaderboard)))
    }

    private fun messages(): MessageCenterActivity {
        // The member is logged in before the activity is built, because the message list is loaded
        // during setup.
        AppHost.logIn("alice")
        val activity = buildActivity(MessageCenterActivity::class.java).setup().get()
        AppHost.settle { activity.messageListCover != null }
        return activity
    }

    /** Taps the delete action (a second later than a last tap) and picks an option, 0 read or 1 all, when asked. */
    private fun delete(activity: MessageCenterActivity, option: Int): Boolean {
        // Idling one second before the tap keeps consecutive delete calls from counting as a
        // repeated tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The latest dialog is compared before and after the click. If no new dialog appeared, the
        // activity asked nothing and the helper returns false.
        val before = ShadowDialog.getLatestDialog()
        activity.findViewById<View>(R.id.actionDelete).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        if (dialog == before) return false
        dialog.listView.performItemClick(null, option, 0)
        // Clearing messageListCover before settling makes the wait end only after the list is
        // reloaded following the deletion.
        activity.messageListCover = null
        AppHost.settle { activity.messageListCover != null }
        return true
    }

    @Test
    fun messageCenterListsTheMessagesWithTheUnreadInBoldAndReloadsOnPull() {
        val activity = messages()
        val list = activity.findViewById<RecyclerView>(R.id.rvMessage)
        assertEquals("Deposit bonus|2024-06-03 09:30:00|Your bonus is ready.", rows(list)[1])
        // The first TextView of each of the three rows must be bold only for the second, unread
        // message. A null typeface counts as NORMAL.
        assertEquals(listOf(Typeface.NORMAL, Typeface.BOLD, Typeface.NORMAL), (0..2).map { ((list.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).typeface?.style ?: Typeface.NORMAL })
        // Reset so the settle below waits for the refresh's reload. The refresh listener is read
        // from SwipeRefreshLayout's private mListener field by reflection and called directly,
        // which triggers the same refresh that a pull gesture would.
        activity.messageListCover = null
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(activity.findViewById(R.id.pullToRefreshLayout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppHost.settle { activity.messageListCover != null }
        assertEquals(3, rows(list).size)
    }

    @Test
    fun deletingRemovesTheReadThenAllMessagesAndThenAsksNothing() {
        val activity = messages()
        val list = activity.findViewById<RecyclerView>(R.id.rvMessage)
        assertTrue(delete(activity, 0))
        // After deleting the read messages only the unread one remains. Rows are compared by
        // title, the text before the first "|".
        assertEquals(listOf("Deposit bonus"), rows(list).map { it.substringBefore("|") })
        assertTrue(delete(activity, 1))
        assertEquals(0, rows(list).size)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvEmpty).visibility)
        // With the list empty and the empty view shown, the delete action opens no dialog, so the
        // helper returns false.
        assertFalse(delete(activity, 1))
    }
}
