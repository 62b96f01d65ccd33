package handlers

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.gp.bet.R

/**
 * Colours a shown JS dialog's buttons in the app's colour, chosen by id: 0 the OK button (alert),
 * 1 OK and Cancel (confirm).
 */
class DialogShowListener(private val dialog: AlertDialog, private val activity: Activity, private val id: Int) :
    DialogInterface.OnShowListener {
    override fun onShow(shown: DialogInterface) {
        val color = ContextCompat.getColor(activity, R.color.colorPrimary)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(color)
        if (id == 1) dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(color)
    }
}
