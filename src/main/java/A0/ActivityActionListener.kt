package A0

import android.view.MenuItem
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gp.bet.R
import com.gp.bet.module.account.ui.activity.AddBankActivity
import com.gp.bet.module.account.ui.activity.ChangePasswordActivity
import com.gp.bet.module.main.ui.activity.MainActivity
import com.gp.bet.server.response.GeneralError
import kotlinx.android.synthetic.main.activity_add_bank.swipe_refresh_layout
import kotlinx.android.synthetic.main.activity_change_password.confirmPasswordEditText
import kotlinx.android.synthetic.main.activity_change_password.currentPasswordEditText
import kotlinx.android.synthetic.main.activity_change_password.newPasswordEditText

/**
 * Listener cases, chosen by id: 11 the main screen's drawer, 28 the bank list's swipe refresh,
 * 29 the password fields' errors from the server.
 */
class ActivityActionListener(private val id: Int, private val target: Any) :
    NavigationView.OnNavigationItemSelectedListener,
    SwipeRefreshLayout.OnRefreshListener,
    TabLayoutMediator.TabConfigurationStrategy,
    Observer<Any?> {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val activity = target as MainActivity
        activity.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.END)
        return true
    }

    override fun onRefresh() {
        when (id) {
            28 -> (target as AddBankActivity).run {
                swipe_refresh_layout.isRefreshing = false
                fetchBankList()
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    }

    override fun onChanged(value: Any?) {
        when (id) {
            29 -> (target as ChangePasswordActivity).run {
                val errors = value as? GeneralError
                currentPasswordEditText.setEditTextError(errors?.currentPassword?.firstOrNull())
                newPasswordEditText.setEditTextError(errors?.newPassword?.firstOrNull())
                confirmPasswordEditText.setEditTextError(errors?.newPasswordConfirmation?.firstOrNull())
            }
        }
    }
}
