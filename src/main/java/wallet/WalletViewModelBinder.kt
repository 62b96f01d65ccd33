package wallet

import com.gp.bet.module.wallet.ui.activity.WalletActivity

/** The wallet screen's retry: loads the balances again. */
class WalletViewModelBinder(private val activity: WalletActivity) : () -> Unit {
    override fun invoke() = activity.loadBalance()
}
