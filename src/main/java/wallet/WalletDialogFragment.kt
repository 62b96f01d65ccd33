/*
 * Shows a dialog with the member's currency and main balance taken from the cached home data, and
 * one OK button that only closes it.
 */
package wallet

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.gp.bet.R
import util.CurrencyHelper
import java.util.Locale

/** The member's main wallet balance, from the home data. */
class WalletDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val user = CurrencyHelper.homeCover?.user
        // Without home data this gives "0.00": the format yields " 0.00" and trim drops the space
        // left by the empty currency.
        val balance = String.format(Locale.US, "%s %.2f", user?.currency.orEmpty(), user?.balance ?: 0.0).trim()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.wallet)
            .setMessage(balance)
            .setPositiveButton(R.string.alert_dialog_ok, null)
            .create()
    }
}
