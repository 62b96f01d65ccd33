package handlers

import android.content.DialogInterface

/**
 * Cancel buttons, chosen by id: 0 closes the dialog.
 */
class DialogCancelHandler(private val id: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (id) {
            0 -> dialog.dismiss()
        }
    }
}
