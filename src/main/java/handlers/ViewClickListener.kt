package handlers

import android.view.View
import com.gp.bet.common.view.CustomDropDownView

/** Click cases, chosen by id: 9 opens a drop-down's list under it. */
class ViewClickListener(private val id: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            9 -> (target as CustomDropDownView).let { it.createPopup().showAsDropDown(it) }
        }
    }
}
