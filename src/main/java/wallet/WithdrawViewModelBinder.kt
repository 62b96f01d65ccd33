package wallet

import com.gp.bet.module.wallet.ui.activity.WithdrawActivity

/** The withdraw screen's retry: loads its data again. */
class WithdrawViewModelBinder(private val activity: WithdrawActivity) : () -> Unit {
    override fun invoke() = activity.loadWithdrawData()
}
