package util

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.gp.bet.R

/**
 * Asks to pick one of two options (which = 0 or 1); an empty message is left out, since a message
 * would hide the options.
 */
fun alertMultiOptionError(
    context: Context, title: String, message: String, option1: String, option2: String,
    onOption: DialogInterface.OnClickListener, onCancel: DialogInterface.OnClickListener, cancelable: Boolean
) {
    val builder = AlertDialog.Builder(context)
        .setTitle(title)
        .setItems(arrayOf(option1, option2), onOption)
        .setNegativeButton(R.string.alert_dialog_cancel, onCancel)
        .setCancelable(cancelable)
    if (message.isNotEmpty()) builder.setMessage(message)
    builder.show()
}
