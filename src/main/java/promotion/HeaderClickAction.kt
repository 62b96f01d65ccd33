package promotion

import android.content.Intent
import android.view.View
import com.gp.bet.module.main.ui.activity.MainActivity
import com.gp.bet.module.wallet.ui.activity.TransferActivity

/** A tap on the drawer header's transfer button (5) opens the transfer. */
class HeaderClickAction(private val id: Int, private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            5 -> activity.startActivity(Intent(activity, TransferActivity::class.java))
        }
    }
}
