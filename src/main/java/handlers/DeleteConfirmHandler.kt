package handlers

import android.content.DialogInterface
import com.gp.bet.module.main.ui.activity.MessageCenterActivity

/**
 * Delete choices, chosen by id: 0 the message center's, where option 0 deletes the read messages
 * and option 1 all of them. The ids are in the order of the loaded messages.
 */
class DeleteConfirmHandler(
    private val activity: MessageCenterActivity,
    private val ids: ArrayList<String?>,
    private val id: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (id) {
            0 -> {
                val messages = activity.messageListCover?.memberMsgData.orEmpty()
                val chosen = if (which == 0) ids.filterIndexed { i, _ -> messages.getOrNull(i)?.read == 1 } else ids
                activity.deleteMessages(which, ArrayList(chosen))
            }
        }
    }
}
