package wallet

import viewmodel.WalletViewModel
import androidx.lifecycle.ViewModelProvider
import com.gp.bet.R
import com.gp.bet.base.LoadingState
import com.gp.bet.module.wallet.ui.activity.TransferActivity
import com.gp.bet.module.wallet.ui.activity.WalletActivity
import com.gp.bet.server.response.GetWalletBalanceCover
import com.gp.bet.server.response.WalletBalance
import java.util.Locale
import kotlinx.android.synthetic.main.activity_wallet.autoTransferSwitchButton
import kotlinx.android.synthetic.main.activity_wallet.mainWalletBalanceTextView
import kotlinx.android.synthetic.main.activity_wallet.walletListTextView
import preference.PreferenceHelper
import util.CurrencyHelper

const val MAIN_WALLET = "main_wallet"

/** An amount in the chosen currency, as "MYR 500.00". */
fun money(amount: Double?): String =
    String.format(Locale.US, "%s %.2f", CurrencyHelper.getCurrency()?.currency.orEmpty(), amount ?: 0.0).trim()

/** One line per wallet: its name and balance. */
fun balanceLines(wallets: List<WalletBalance>?): String =
    wallets.orEmpty().joinToString("\n") { "${it.name}: ${money(it.balance)}" }

/** The wallets a transfer can use, as key and name: the main wallet, then each product's. */
fun TransferActivity.walletChoices(): List<Pair<String?, String?>> =
    listOf(MAIN_WALLET to getString(R.string.wallet_main)) + preTransferCover?.products.orEmpty().map { it.wallet to it.name }

/**
 * Shows the loaded balances: the main wallet's on top, then one line per product wallet;
 * a null list leaves them as they were. The switch shows the kept auto-transfer setting.
 */
fun WalletActivity.showBalances(cover: GetWalletBalanceCover?) {
    ViewModelProvider(this)[WalletViewModel::class.java].repository.loadingState.value = LoadingState.DISMISS_LOADING
    autoTransferSwitchButton.isChecked = PreferenceHelper.getBoolean(this, SwitchListener.AUTO_TRANSFER_KEY)
    val wallets = cover?.walletBalance ?: return
    mainWalletBalanceTextView.text = money(wallets.firstOrNull { it.wallet == MAIN_WALLET }?.balance)
    walletListTextView.text = balanceLines(wallets.filter { it.wallet != MAIN_WALLET })
}
