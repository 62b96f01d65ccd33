/*
 * Serves the main screen both as the bottom navigation listener and as the home-cover observer.
 * Each tab selection builds a fresh fragment and hands it to showFragment. A new cover goes to
 * CurrencyHelper, then the preferences, then EventBus, where HomeFragment redraws from it.
 */
package mainpage

import account.AccountFragment
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer
import auth.LoginFragment
import auth.RegisterFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.gp.bet.R
import com.gp.bet.module.main.ui.activity.MainActivity
import com.gp.bet.server.response.HomeCover
import com.gp.bet.util.ActionEvent
import com.gp.bet.util.ActionType
import home.HomeFragment
import livechat.LiveChatFragment
import org.greenrobot.eventbus.EventBus
import preference.PreferenceHelper
import promotion.PromotionFragment
import util.CurrencyHelper

/**
 * The main screen's bottom tabs, and its home data: a new home cover is kept for the session, its
 * unread message count stored, and the header reloaded from it.
 */
class MainEventHandler(private val activity: MainActivity) :
    BottomNavigationView.OnNavigationItemSelectedListener, Observer<HomeCover?> {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val fragment = when (item.itemId) {
            R.id.nav_home -> HomeFragment()
            R.id.nav_promotion -> PromotionFragment()
            R.id.nav_livechat -> LiveChatFragment()
            R.id.nav_register -> RegisterFragment()
            // The account tab decides on each tap: a null or empty access token gives the login
            // page.
            R.id.nav_account -> if (CurrencyHelper.getAccessToken().isNullOrEmpty()) LoginFragment() else AccountFragment()
            else -> return false
        }
        // Each fragment gets an empty arguments bundle.
        activity.showFragment(fragment.apply { arguments = Bundle() })
        // Returning true shows the item as selected; an unknown id returns false above and leaves
        // the selection as it was.
        return true
    }

    override fun onChanged(value: HomeCover?) {
        // A null cover changes nothing, so the previous one is kept.
        if (value == null) return
        CurrencyHelper.homeCover = value
        // A missing count is stored as 0, and apply writes it in the background.
        PreferenceHelper.getPreferences(activity).edit()
            .putInt("APP_PREFERENCE_UNREAD_MESSAGE_COUNT", value.getMsgCount ?: 0).apply()
        // Posted last, so subscribers that read CurrencyHelper.homeCover already see the new
        // cover.
        EventBus.getDefault().post(ActionEvent(ActionType.REFRESH_HEADER, Intent().putExtra("INTENT_OBJECT", value)))
    }
}
