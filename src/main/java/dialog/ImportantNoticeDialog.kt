/*
 * Builds an alert dialog from the notices passed in the fragment's arguments, with a single OK
 * button that only closes it.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.gp.bet.R

/** The deposit's important notices (INTENT_LIST), one paragraph each. */
class ImportantNoticeDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing or non-list argument gives null, and orEmpty then turns that into an empty
        // message. Each element is shown through its toString.
        val notices = requireArguments().getSerializable("INTENT_LIST") as? ArrayList<*>
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.wallet_important_notice)
            .setMessage(notices.orEmpty().joinToString("\n\n"))
            .setPositiveButton(R.string.alert_dialog_ok, null)
            .create()
    }
}
