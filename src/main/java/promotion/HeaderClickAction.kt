package promotion

import android.view.View
import com.gp.bet.module.main.ui.activity.MainActivity

/** A tap on the drawer header's transfer button (5). */
class HeaderClickAction(private val id: Int, private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
    }
}
