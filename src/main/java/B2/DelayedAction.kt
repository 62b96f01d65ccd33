package B2

import W5.balanceLines
import androidx.lifecycle.Observer
import com.gp.bet.base.BaseApplication
import com.gp.bet.module.wallet.ui.activity.TransferActivity
import com.gp.bet.server.response.GetWalletBalanceCover
import kotlinx.android.synthetic.main.activity_transfer.balanceTextView

/**
 * Observer cases, chosen by id: 12 shows the transfer screen's balances, 23 restarts the app from
 * the splash screen.
 */
class DelayedAction(private val id: Int, private val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (id) {
            12 -> (target as TransferActivity).balanceTextView.text = balanceLines((value as GetWalletBalanceCover?)?.walletBalance)
            23 -> (target as BaseApplication).restartToSplash()
        }
    }
}
