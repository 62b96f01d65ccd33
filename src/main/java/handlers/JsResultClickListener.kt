package handlers

import android.content.DialogInterface
import android.webkit.JsResult

/**
 * Answers a page's JS dialog, chosen by id: 0 confirms (alert's OK), 1 cancels (confirm's Cancel).
 */
class JsResultClickListener(private val result: JsResult, private val id: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (id) {
            0 -> result.confirm()
            1 -> result.cancel()
        }
    }
}
