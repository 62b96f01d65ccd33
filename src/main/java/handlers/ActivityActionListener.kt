/*
 * One listener class serves several screens. The id picks the case, and target is cast with as to
 * the screen that case expects, so a mismatched pair throws ClassCastException. It handles drawer
 * selection, pull-to-refresh, tab titles for TabLayoutMediator and LiveData emissions. Each
 * callback does nothing for an id it has no case for. The cases read and replace fields on the
 * activity itself, so they act on whatever state that screen holds at the time.
 */
package handlers

import android.content.Intent
import android.view.MenuItem
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gp.bet.R
import com.gp.bet.module.account.ui.activity.AddBankActivity
import com.gp.bet.module.account.ui.activity.ChangePasswordActivity
import com.gp.bet.module.home.ui.activity.GameListActivity
import com.gp.bet.module.home.ui.activity.HomeProductActivity
import com.gp.bet.module.main.ui.activity.LeaderboardActivity
import com.gp.bet.module.main.ui.activity.MainActivity
import com.gp.bet.module.main.ui.activity.MessageCenterActivity
import com.gp.bet.server.response.GameTypeGame
import com.gp.bet.server.response.GeneralError
import com.gp.bet.server.response.GetLeaderboardCover
import kotlinx.android.synthetic.main.activity_add_bank.swipe_refresh_layout
import kotlinx.android.synthetic.main.activity_change_password.confirmPasswordEditText
import kotlinx.android.synthetic.main.activity_change_password.currentPasswordEditText
import kotlinx.android.synthetic.main.activity_change_password.newPasswordEditText
import kotlinx.android.synthetic.main.activity_message_center.pullToRefreshLayout
import leaderboard.LeaderboardAdapter

/**
 * Listener cases, chosen by id: 6 the game list's tab titles, 10 the leaderboard, 11 the main
 * screen's drawer, 12 the message center's pull-to-refresh, 28 the bank list's swipe refresh, 29 the
 * password fields' errors from the server.
 */
class ActivityActionListener(private val id: Int, private val target: Any) :
    NavigationView.OnNavigationItemSelectedListener,
    SwipeRefreshLayout.OnRefreshListener,
    TabLayoutMediator.TabConfigurationStrategy,
    Observer<Any?> {

    /**
     * Returning true marks the tapped item as selected for every id, even though only case 11 acts
     * on it.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (id) {
            11 -> {
                val activity = target as MainActivity
                // A category (group 2) opens its product page; item id i is drawer entry i.
                val category = if (item.groupId == 2) activity.drawerItems.getOrNull(item.itemId) else null
                // An item outside group 2, or one whose id is past the list, starts nothing. For
                // example, with 3 drawer entries, item id 5 gives null from getOrNull.
                if (category != null) {
                    activity.startActivity(
                        Intent(activity, HomeProductActivity::class.java)
                            .putExtra("INTENT_STRING", category.typeName)
                            .putExtra("INTENT_ID", category.type)
                    )
                }
                // The drawer closes after every tap, whether or not a page opened. closeDrawer
                // finds it by the END gravity.
                activity.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.END)
            }
        }
        return true
    }

    override fun onRefresh() {
        when (id) {
            // The loading dialog shows the reload, so the pull spinner stops at once.
            12 -> (target as MessageCenterActivity).apply {
                loadMessages()
                pullToRefreshLayout.isRefreshing = false
            }
            // Here the spinner stops before the fetch begins. BankListObserver's case 0 also sets
            // it to false when the profile arrives.
            28 -> (target as AddBankActivity).run {
                swipe_refresh_layout.isRefreshing = false
                fetchBankList()
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (id) {
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val games = (target as GameListActivity).intent.getSerializableExtra("INTENT_LIST") as? ArrayList<GameTypeGame>
                // The tab at position i takes the name of game i from the launch intent's list. A
                // missing list or an index past its end leaves the title null.
                tab.text = games?.getOrNull(position)?.name
            }
        }
    }

    override fun onChanged(value: Any?) {
        when (id) {
            10 -> (target as LeaderboardActivity).apply {
                // The cover is stored on the activity, and a new adapter replaces the old one on
                // every emission. A null cover hands LeaderboardAdapter a null rank list.
                leaderboard = value as GetLeaderboardCover?
                adapter = LeaderboardAdapter(leaderboard?.rank)
                findViewById<RecyclerView>(R.id.rvLeaderboard).adapter = adapter
            }
            29 -> (target as ChangePasswordActivity).run {
                // A value that is not a GeneralError makes all three fields below receive null.
                val errors = value as? GeneralError
                // Only the first server message for each field is shown.
                currentPasswordEditText.setEditTextError(errors?.currentPassword?.firstOrNull())
                newPasswordEditText.setEditTextError(errors?.newPassword?.firstOrNull())
                confirmPasswordEditText.setEditTextError(errors?.newPasswordConfirmation?.firstOrNull())
            }
        }
    }
}
