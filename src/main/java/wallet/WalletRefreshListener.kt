package wallet

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gp.bet.module.wallet.ui.activity.WalletActivity
import kotlinx.android.synthetic.main.activity_wallet.swipeRefresh

/** A pull on the wallet screen loads the balances again, under the loading indicator. */
class WalletRefreshListener(private val activity: WalletActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.swipeRefresh.isRefreshing = false
        activity.loadBalance()
    }
}
