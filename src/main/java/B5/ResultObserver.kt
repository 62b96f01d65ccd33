package B5

import W5.showBalances
import androidx.lifecycle.Observer
import com.gp.bet.R
import com.gp.bet.module.account.ui.activity.AddBankActivity
import com.gp.bet.module.account.ui.activity.ChangePasswordActivity
import com.gp.bet.module.account.ui.dialog.AddBankDialog
import com.gp.bet.module.wallet.ui.activity.WalletActivity
import com.gp.bet.server.response.GetWalletBalanceCover
import com.gp.bet.server.response.JsonGetPreBankList
import com.gp.bet.server.response.RootResponse

/**
 * Observer cases of the screens' results, chosen by id: 12 shows the wallet screen's balances,
 * 25 the add-bank information opens the add-bank form, 26 a changed password closes its screen.
 */
class ResultObserver(private val id: Int, private val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (id) {
            25 -> (value as? JsonGetPreBankList)?.data?.let { AddBankDialog(target as AddBankActivity, it).show() }
            26 -> (target as ChangePasswordActivity).run {
                showMessage((value as? RootResponse)?.message ?: getString(R.string.password_changed))
                finish()
            }
            12 -> (target as WalletActivity).showBalances(value as GetWalletBalanceCover?)
        }
    }
}
