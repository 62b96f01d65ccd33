package wallet

import android.view.View
import androidx.lifecycle.Observer
import com.gp.bet.module.wallet.ui.activity.TransferActivity
import com.gp.bet.server.response.PreTransferCover
import kotlinx.android.synthetic.main.activity_transfer.amountEditText
import kotlinx.android.synthetic.main.activity_transfer.promoEditText

/**
 * The confirm's fresh transfer data (0): sends the transfer of the amount between the chosen
 * wallets, with the chosen promotion; once done the screen loads again with the new balances.
 */
class TransferConfirmObserver(private val activity: TransferActivity, private val id: Int) : Observer<PreTransferCover?> {
    override fun onChanged(cover: PreTransferCover?) {
        if (cover == null) return
        activity.preTransferCover = cover
        val promoCode = activity.promoEditText.takeIf { it.visibility == View.VISIBLE }?.getEditTextText()?.ifEmpty { null }
        val amount = activity.amountEditText.getEditTextText().toDoubleOrNull()
        activity.viewModel.transfer(activity.walletType, activity.selectedWallet, amount, activity.selectedPromoId, promoCode)
            .observe(activity) { moved ->
                if (moved != null) {
                    activity.amountEditText.setEditTextText(null)
                    activity.loadTransferData()
                }
            }
    }
}
