package mainpage

import android.content.Intent
import android.view.View
import com.gp.bet.module.main.ui.activity.MainActivity
import com.gp.bet.module.wallet.ui.activity.DepositActivityV2
import com.gp.bet.module.wallet.ui.activity.WalletActivity

/** The main screen's wallet buttons: 0 the drawer header's deposit, 1 the toolbar's wallet. */
class MainClickAction(private val activity: MainActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val screen = if (id == 0) DepositActivityV2::class.java else WalletActivity::class.java
        activity.startActivity(Intent(activity, screen))
    }
}
