package mainpage

import com.gp.bet.module.main.ui.activity.MainActivity

/** Runs after the navigation view's layout: 0 updates the drawer header, whose views are reachable then. */
class MainPostAction(private val activity: MainActivity, private val id: Int) : Runnable {
    override fun run() {
        when (id) {
            0 -> activity.updateHeader()
        }
    }
}
