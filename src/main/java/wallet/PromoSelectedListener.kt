package wallet

import com.gp.bet.module.wallet.ui.activity.TransferActivity
import util.SelectionListener

/** A pick on the transfer screen: 0 the wallet to transfer from, 1 a promotion, 2 the wallet to transfer to. */
class PromoSelectedListener(private val activity: TransferActivity, private val id: Int) : SelectionListener {
    override fun onSelected(position: Int) {
        when (id) {
            0 -> activity.walletType = activity.walletChoices()[position].first
            1 -> {
                activity.selectedPromoId = activity.inRangePromoList[position]?.id?.toString()
                activity.showPromoInfo(position)
                return
            }
            2 -> activity.selectedWallet = activity.walletChoices()[position].first
        }
        with(TransferActivity) { activity.updatePromoSection() }
    }
}
