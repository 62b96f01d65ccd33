package handlers

import android.content.Intent
import android.view.View
import com.gp.bet.module.main.ui.activity.MessageCenterActivity
import com.gp.bet.module.wallet.ui.activity.TransferActivity
import com.gp.bet.module.wallet.ui.activity.WalletActivity

/**
 * Cases chosen by id, used as a click listener or as a screen's reload callback: 4 reloads the
 * message center, 11 the wallet screen's transfer card opens the transfer.
 */
class JoinNowClickHandler(private val id: Int, private val target: Any) : View.OnClickListener, () -> Unit {
    override fun onClick(view: View) {
        when (id) {
            11 -> (target as WalletActivity).let { it.startActivity(Intent(it, TransferActivity::class.java)) }
        }
    }

    override fun invoke() {
        when (id) {
            4 -> (target as MessageCenterActivity).loadMessages()
        }
    }
}
