package handlers

import com.gp.bet.module.home.ui.activity.GameBrowserWithoutToolBarActivity

/**
 * Retry cases, chosen by id: 1 loads the game again.
 */
class ActivityCallback(private val id: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (id) {
            1 -> (target as GameBrowserWithoutToolBarActivity).loadWebContent()
        }
    }
}
