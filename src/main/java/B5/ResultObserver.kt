package B5

import W5.showBalances
import androidx.lifecycle.Observer
import com.gp.bet.module.wallet.ui.activity.WalletActivity
import com.gp.bet.server.response.GetWalletBalanceCover

/**
 * Observer cases of the screens' results, chosen by id: 12 shows the wallet screen's balances.
 */
class ResultObserver(private val id: Int, private val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (id) {
            12 -> (target as WalletActivity).showBalances(value as GetWalletBalanceCover?)
        }
    }
}
