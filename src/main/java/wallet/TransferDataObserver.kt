/*
 * Fills the transfer screen when its pre-transfer data arrives. It stores the data on the activity
 * and keeps the from-wallet and to-wallet choices valid against the wallets now offered. It then
 * fills both drop-downs with the same wallet names and refreshes the promotion section last.
 */
package wallet

import android.view.View
import androidx.lifecycle.Observer
import com.gp.bet.module.wallet.ui.activity.TransferActivity
import com.gp.bet.server.response.PreTransferCover
import kotlinx.android.synthetic.main.activity_transfer.fromWalletDropDownView
import kotlinx.android.synthetic.main.activity_transfer.layout_loading_state
import kotlinx.android.synthetic.main.activity_transfer.toWalletDropDownView

/**
 * The transfer data (0): offers the wallets, from the main wallet into the first product wallet
 * unless the member chose others, and the promotions for that pair.
 */
class TransferDataObserver(private val activity: TransferActivity, private val id: Int) : Observer<PreTransferCover?> {
    override fun onChanged(cover: PreTransferCover?) {
        // Hidden before the null check, so a null result still ends the loading state while
        // keeping the earlier wallets and choices.
        activity.layout_loading_state.visibility = View.GONE
        if (cover == null) return
        // Stored first, since walletChoices reads the product wallets from it.
        activity.preTransferCover = cover
        val wallets = activity.walletChoices()
        val keys = wallets.map { it.first }
        if (activity.walletType !in keys) activity.walletType = MAIN_WALLET
        // Runs after the from-wallet reset. With keys main_wallet, p1, p2 and main_wallet chosen,
        // it picks p1; with only the main wallet offered it becomes null.
        if (activity.selectedWallet !in keys) activity.selectedWallet = keys.firstOrNull { it != activity.walletType }
        activity.fromWalletDropDownView.setItems(wallets.map { it.second }, PromoSelectedListener(activity, 0))
        activity.toWalletDropDownView.setItems(wallets.map { it.second }, PromoSelectedListener(activity, 2))
        activity.fromWalletDropDownView.setDropDownText(wallets.firstOrNull { it.first == activity.walletType }?.second)
        activity.toWalletDropDownView.setDropDownText(wallets.firstOrNull { it.first == activity.selectedWallet }?.second)
        // Called only once both selections and drop-down texts are settled.
        with(TransferActivity) { activity.updatePromoSection() }
    }
}
