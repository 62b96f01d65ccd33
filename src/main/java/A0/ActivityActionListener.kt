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
import com.gp.bet.module.main.ui.activity.MainActivity

/**
 * Listener cases, chosen by id: 11 the main screen's drawer.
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
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    }

    override fun onChanged(value: Any?) {
    }
}
