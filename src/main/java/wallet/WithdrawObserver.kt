/*
 * Fills the withdraw screen each time its pre-withdraw data arrives. It shows the balance, lists
 * the member's banks as "name - account number" in a drop-down, and wires submit to send the
 * chosen bank id and the typed amount to the view model. The bankId field is the state shared
 * between the drop-down listener and the submit click. A withdrawal that returns a result clears
 * the amount and posts a refreshData event over EventBus.
 */
package wallet

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.gp.bet.R
import com.gp.bet.common.view.CustomDropDownView
import com.gp.bet.common.view.CustomEditTextView
import com.gp.bet.module.account.ui.activity.AddBankActivity
import com.gp.bet.module.wallet.ui.activity.WithdrawActivity
import com.gp.bet.server.response.PreWithdrawCover
import com.gp.bet.util.ActionEvent
import com.gp.bet.util.ActionType
import util.SelectionListener
import org.greenrobot.eventbus.EventBus
import util.onClick

/**
 * The withdraw data (0): shows the withdrawable balance and offers the member's banks, the first
 * one chosen, or without banks the link to add one; submit sends the withdrawal, and once done the screen loads again (refreshData).
 */
class WithdrawObserver(private val activity: WithdrawActivity, private val id: Int) : Observer<PreWithdrawCover?> {
    /**
     * Bank for the next withdrawal: reset to the first bank on each load, replaced by a drop-down
     * pick, and null when the member has no bank.
     */
    private var bankId: Int? = null

    override fun onChanged(cover: PreWithdrawCover?) {
        if (cover == null) return
        activity.findViewById<TextView>(R.id.withdrawBalanceTextView).text = money(cover.balance)
        val banks = cover.banks.orEmpty()
        bankId = banks.firstOrNull()?.id
        val bankView = activity.findViewById<CustomDropDownView>(R.id.bankDropDownView)
        // The picked index can be used on banks directly, because the items are built from banks
        // in the same order.
        bankView.setItems(banks.map { "${it.bankName} - ${it.bankAccNo}" }, SelectionListener { bankId = banks[it].id })
        bankView.setDropDownText(bankView.items.firstOrNull())
        // With no banks, the drop-down shows the no-bank hint, is disabled and offers the add-bank
        // link instead.
        bankView.setDropDownHint(if (banks.isEmpty()) activity.getString(R.string.wallet_no_bank) else null)
        bankView.setDropDownEnable(banks.isNotEmpty())
        bankView.showAddBank(banks.isEmpty())
        bankView.setAddBankListener { activity.startActivity(Intent(activity, AddBankActivity::class.java)) }
        val amountView = activity.findViewById<CustomEditTextView>(R.id.withdrawAmountEditText)
        activity.findViewById<View>(R.id.submitButton).onClick {
            // An amount that is not a number, such as "12ab", is sent as null.
            activity.viewModel.withdraw(bankId, amountView.getEditTextText().toDoubleOrNull()).observe(activity) { done ->
                if (done != null) {
                    // A null result leaves the typed amount in place for another try.
                    amountView.setEditTextText(null)
                    EventBus.getDefault().post(ActionEvent(ActionType.refreshData))
                }
            }
        }
    }
}
