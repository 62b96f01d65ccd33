/*
 * Builds an alert dialog for one promotion from its fragment arguments, with the picture loaded
 * into an ImageView that serves as the dialog's custom view.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.gp.bet.R

/** A promotion's details: its picture (INTENT_URL), name (INTENT_STRING) and content (INTENT_STRING2, HTML). */
class PromoInfoDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val image = ImageView(requireContext()).apply { adjustViewBounds = true }
        // Glide is asked to load only when the URL is present and non-empty; otherwise the image
        // view stays blank.
        args.getString("INTENT_URL")?.takeIf { it.isNotEmpty() }?.let { Glide.with(this).load(it).into(image) }
        // The content is rendered as HTML in legacy mode, and a missing content string becomes
        // empty text.
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString("INTENT_STRING"))
            .setMessage(HtmlCompat.fromHtml(args.getString("INTENT_STRING2").orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY))
            .setView(image)
            .setPositiveButton(R.string.wallet_close, null)
            .create()
    }
}
