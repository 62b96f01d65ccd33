package handlers

import com.gp.bet.base.BaseWebViewActivity
import com.gp.bet.util.ActionEvent
import com.gp.bet.util.ActionType
import org.greenrobot.eventbus.EventBus

/**
 * The web page asked for the registration: the main screen shows its register tab and the page
 * closes.
 */
class RegisterAction(private val id: Int, private val activity: BaseWebViewActivity) : Runnable {
    override fun run() {
        EventBus.getDefault().post(ActionEvent(ActionType.SHOW_REGISTER))
        activity.finish()
    }
}
