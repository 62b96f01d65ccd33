// Stand-in for the LiveChat in-app chat SDK's chat window (not served by any registry here), with
// the members the app calls, under the names it calls them. It shows a plain text page in place of
// the web chat and reports to its listener as the SDK does; hideChatWindow, attachFile and
// reportError stand for what the user and the web page do.
package com.livechatinc.inappchat

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import chatmessages.ChatMessage
import chatsetup.ChatErrorKind
import chatsetup.ChatWindowSetup

class ChatWindowView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /** The listener of the chat window's events. */
    interface j {
        /** An error; true when the app has handled it, else the window shows its own error text. */
        fun a(errorType: ChatErrorKind, errorCode: Int, errorDescription: String): Boolean

        /** The page asks for a file; the result belongs to requestCode. */
        fun b(intent: Intent, requestCode: Int)

        /** A link in the chat; true when the app opens it. */
        fun c(uri: Uri): Boolean

        fun d(visible: Boolean)

        fun e(message: ChatMessage, windowVisible: Boolean)
    }

    private var setup: ChatWindowSetup? = null
    private var listener: j? = null
    private var loaded = false
    private val page = TextView(context)
    private val errorText = TextView(context).apply { visibility = View.GONE }

    init {
        visibility = View.GONE
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            addView(page)
            addView(errorText)
        })
    }

    fun setUpWindow(setup: ChatWindowSetup) {
        this.setup = setup
    }

    fun setUpListener(listener: j) {
        this.listener = listener
    }

    /** Initialises: loads the chat of the licence for the visitor. */
    fun q() {
        val setup = setup ?: return
        page.text = "Live chat ${setup.licence}\nHello, ${setup.visitorName ?: "visitor"}"
        loaded = true
    }

    /** Shows the window. */
    fun C() {
        visibility = View.VISIBLE
        listener?.d(true)
    }

    /** Whether the chat has loaded. */
    fun r(): Boolean = loaded

    fun hideChatWindow() {
        visibility = View.GONE
        listener?.d(false)
    }

    fun attachFile() {
        listener?.b(Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), FILE_REQUEST_CODE)
    }

    fun reportError(kind: ChatErrorKind, code: Int, description: String) {
        val handled = listener?.a(kind, code, description) ?: false
        errorText.text = description
        errorText.visibility = if (handled) View.GONE else View.VISIBLE
    }

    companion object {
        const val FILE_REQUEST_CODE = 21354
    }
}
