/*
 * Updates the withdrawable balance on the withdraw screen from reloaded wallet balances, using the
 * main wallet's entry.
 */
package wallet

import android.widget.TextView
import androidx.lifecycle.Observer
import com.gp.bet.R
import com.gp.bet.module.wallet.ui.activity.WithdrawActivity
import com.gp.bet.server.response.GetWalletBalanceCover

/** The refreshed balances (0): the main wallet's is the withdrawable balance. */
class WithdrawStateObserver(private val activity: WithdrawActivity, private val id: Int) : Observer<GetWalletBalanceCover?> {
    override fun onChanged(cover: GetWalletBalanceCover?) {
        // A null cover, a null list or no main-wallet entry leaves the shown balance unchanged.
        val main = cover?.walletBalance?.firstOrNull { it.wallet == MAIN_WALLET } ?: return
        activity.findViewById<TextView>(R.id.withdrawBalanceTextView).text = money(main.balance)
    }
}
