package promotion

import android.view.View
import com.gp.bet.module.main.ui.activity.MainActivity

/** A tap on the main screen's toolbar header (5). */
class ToolbarClickAction(private val id: Int, private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
    }
}
