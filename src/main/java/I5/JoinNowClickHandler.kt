package I5

import android.view.View
import com.gp.bet.module.main.ui.activity.MessageCenterActivity

/**
 * Cases chosen by id, used as a click listener or as a screen's reload callback: 4 reloads the
 * message center.
 */
class JoinNowClickHandler(private val id: Int, private val target: Any) : View.OnClickListener, () -> Unit {
    override fun onClick(view: View) {
        when (id) {
        }
    }

    override fun invoke() {
        when (id) {
            4 -> (target as MessageCenterActivity).loadMessages()
        }
    }
}
