package wallet

import com.gp.bet.module.wallet.ui.activity.TransferActivity

/** The transfer screen's retry: loads its data again. */
class TransferViewModelBinder(private val activity: TransferActivity) : () -> Unit {
    override fun invoke() = activity.loadTransferData()
}
