package promotion

import android.content.Intent
import android.view.View
import com.gp.bet.module.main.ui.activity.MainActivity
import com.gp.bet.module.main.ui.activity.SelectRegionAndLanguageActivity

/** A tap on the main screen's toolbar header (5). */
class ToolbarClickAction(private val id: Int, private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            // The header shows the chosen currency's flag: it opens the region and language choice.
            5 -> activity.startActivity(
                Intent(activity, SelectRegionAndLanguageActivity::class.java).putExtra("INTENT_IS_CLOSEABLE", true)
            )
        }
    }
}
