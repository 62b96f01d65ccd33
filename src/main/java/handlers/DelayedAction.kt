/*
 * Reacts to LiveData emissions for several screens. The id picks which screen and which step the
 * value is for. target must be of the type its case casts to, because the as cast otherwise throws
 * ClassCastException.
 */
package handlers

import wallet.balanceLines
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.gp.bet.R
import com.gp.bet.base.BaseApplication
import com.gp.bet.module.main.ui.activity.MessageCenterActivity
import com.gp.bet.module.wallet.ui.activity.TransferActivity
import com.gp.bet.server.response.GetWalletBalanceCover
import com.gp.bet.server.response.MemberMessageListCover
import kotlinx.android.synthetic.main.activity_transfer.balanceTextView
import messagelist.MessageAdapter

/**
 * Observer cases, chosen by id: 8 lists the member's messages, 12 shows the transfer screen's
 * balances, 23 restarts the app from the splash screen.
 */
class DelayedAction(private val id: Int, private val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (id) {
            8 -> (target as MessageCenterActivity).apply {
                messageListCover = value as MemberMessageListCover?
                val messages = messageListCover?.memberMsgData.orEmpty()
                // A new adapter is set on every emission. The empty label is visible only when the
                // list is empty, which includes the case of a null cover.
                messageAdapter = MessageAdapter(messages)
                findViewById<RecyclerView>(R.id.rvMessage).adapter = messageAdapter
                findViewById<View>(R.id.tvEmpty).visibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
            }
            // balanceLines builds the text from the wallet balances. A null cover passes null to
            // it.
            12 -> (target as TransferActivity).balanceTextView.text = balanceLines((value as GetWalletBalanceCover?)?.walletBalance)
            23 -> (target as BaseApplication).restartToSplash()
        }
    }
}
