/*
 * A click listener for the wallet screen's cards that starts the chosen activity from
 * WalletActivity.
 */
package wallet

import android.content.Intent
import android.view.View
import com.gp.bet.module.wallet.ui.activity.DepositActivityV2
import com.gp.bet.module.wallet.ui.activity.HistoryActivity
import com.gp.bet.module.wallet.ui.activity.WalletActivity

/** The wallet screen's cards: 0 opens the deposit, 1 the history. */
class CardClickListener(private val activity: WalletActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Every id other than 0 opens the history, not only 1.
        val screen = if (id == 0) DepositActivityV2::class.java else HistoryActivity::class.java
        activity.startActivity(Intent(activity, screen))
    }
}
