package mainpage

import android.view.View
import com.gp.bet.module.main.ui.activity.MainActivity

/** The main screen's wallet buttons: 0 the drawer header's deposit, 1 the toolbar's wallet. */
class MainClickAction(private val activity: MainActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
    }
}
