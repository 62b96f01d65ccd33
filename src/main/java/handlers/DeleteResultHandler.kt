package handlers

import androidx.lifecycle.Observer
import com.gp.bet.module.main.ui.activity.MessageCenterActivity

/** After a deletion (of the read messages or all of them), lists the messages that are left. */
class DeleteResultHandler(private val deleteOption: Int, private val activity: MessageCenterActivity) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        activity.loadMessages()
    }
}
