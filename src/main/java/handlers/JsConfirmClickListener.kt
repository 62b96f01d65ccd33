package handlers

import android.content.DialogInterface
import android.webkit.JsResult

/**
 * Answers a page's JS dialog, chosen by id: 0 confirms (confirm's OK).
 */
class JsConfirmClickListener(private val id: Int, private val result: JsResult) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (id) {
            0 -> result.confirm()
        }
    }
}
