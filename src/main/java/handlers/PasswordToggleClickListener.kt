package handlers

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import com.gp.bet.R
import com.gp.bet.common.view.CustomDropDownView

/**
 * Click cases, chosen by id: 6 opens a drop-down's list under it, 7 shows or masks a password
 * field's text (the toggle is selected while the text shows).
 */
class PasswordToggleClickListener(private val id: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            6 -> (target as CustomDropDownView).let { it.createPopup().showAsDropDown(it) }
            7 -> {
                val field = (target as View).findViewById<EditText>(R.id.et_editText)
                view.isSelected = !view.isSelected
                field.transformationMethod =
                    if (view.isSelected) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
                field.setSelection(field.text.length)
            }
        }
    }
}
