package mainpage

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import com.gp.bet.R
import com.gp.bet.module.main.ui.activity.MainActivity

/** The main screen's drawer toggle. */
class MainDrawerToggle(activity: MainActivity, drawerLayout: DrawerLayout?) :
    ActionBarDrawerToggle(activity, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
