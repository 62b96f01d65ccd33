/*
 * Shows a game page in a full-screen WebView with no toolbar, taking the address and a wallet
 * value from the launching intent. onCreate adds a scheme to the address if it has none, then
 * calls loadWebContent. loadWebContent sets up the WebView, attaches a chrome client and a view
 * client, and loads either the address itself or an iframe page that wraps it. The chrome client
 * handles progress, fullscreen video and JavaScript dialogs, and the view client hands non-web
 * links to other apps. Both inner clients share the activity's fields: the progress callback
 * rewrites url, and the fullscreen callbacks save and restore the window flags and orientation.
 */
package com.gp.bet.module.home.ui.activity

import handlers.ActivityCallback
import handlers.DialogShowListener
import handlers.JsBridge
import handlers.JsConfirmClickListener
import handlers.JsResultClickListener
import com.gp.bet.R
import helper.DensityUtil
import util.NetworkUtil
import com.gp.bet.base.BaseActivity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog

import java.lang.reflect.InvocationTargetException

/**
 * Every WebView access looks the view up again by R.id.web_view, so the layout must contain that
 * id for the whole life of the activity.
 */
class GameBrowserWithoutToolBarActivity : BaseActivity() {

    /**
     * The page address: set from the intent in onCreate, given a scheme if needed, then
     * overwritten with the WebView's current address on each progress update.
     */
    private var url: String? = null
    /**
     * One exact value of this field switches both the load path in loadWebContent and the
     * orientation chosen in onStart.
     */
    private var wallet: String? = ""
    /**
     * These are set only while HTML5 fullscreen content is showing; the saved UI flags and
     * orientation are what onHideCustomView writes back.
     */
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var originalUiVisibility = 0
    private var originalOrientation = 0

    override fun getLayoutResId(): Int {
        return R.layout.activity_game_browser_without_tool_bar
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        url = intent.getStringExtra("INTENT_URL")
        wallet = intent.getStringExtra("INTENT_WALLET")
        if (url?.startsWith("http://") != true) {
            if (url?.startsWith("https://") != true) {
                url = "http://$url"
            }
        }
        // Runs only after url and wallet are read, because the load path depends on both.
        loadWebContent()
    }

    private inner class BrowserChromeClient : WebChromeClient() {
        /**
         * Shows the bar while loading and hides it once progress reaches 100; the null check lets
         * this run on a layout without the progress view.
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (findViewById<ProgressBar>(R.id.progress) != null) {
                if (newProgress >= 100) {
                    findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                } else {
                    if (findViewById<ProgressBar>(R.id.progress).visibility != View.VISIBLE) {
                        findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
                    }
                    findViewById<ProgressBar>(R.id.progress).progress = newProgress
                }
                // Keeps the activity's url in step with the page the WebView is actually on,
                // including after redirects.
                url = view.url
            }
        }

        override fun onShowCustomView(paramView: View, paramCustomViewCallback: CustomViewCallback) {
            // a custom view is already showing, so hide it instead
            if (customView != null) {
                onHideCustomView()
                return
            }
            customView = paramView
            originalUiVisibility = window.decorView.systemUiVisibility // remember the current visibility settings
            originalOrientation = requestedOrientation // remember the current orientation
            customViewCallback = paramCustomViewCallback
            // 48 dp, converted to pixels, becomes the left and right padding, so the content sits
            // inset from both side edges in landscape.
            val padding = DensityUtil.dpToPx(this@GameBrowserWithoutToolBarActivity, 48f)
            val decorView = window.decorView as FrameLayout
            if (customView != null) {
                customView!!.setBackgroundColor(resources.getColor(R.color.black))
            }
            if (customView != null) {
                customView!!.setPadding(padding, 0, padding, 0)
            }
            // Index 1 places the view right after the decor's first child, so it covers the normal
            // content without replacing it.
            decorView.addView(customView, 1) // add the custom view as a child view of the decor
            // Fullscreen content is forced to landscape, either way round by sensor, and the flags
            // hide the status and navigation bars.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE // set the requested orientation to landscape
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE
            if (customView != null) {
                customView!!.setOnTouchListener(FullscreenTouchListener())
            }
        }

        override fun onHideCustomView() {
            // Mirrors onShowCustomView: it removes the view from the same decor and restores the
            // saved flags and orientation before telling the WebView through the callback.
            val decorView = window.decorView as FrameLayout
            decorView.removeView(customView)
            customView = null
            window.decorView.systemUiVisibility = originalUiVisibility // restore the visibility setting to its original value
            requestedOrientation = originalOrientation // restore the original orientation
            try { // hide the custom view; may throw a NullPointerException, so catch it
                customViewCallback?.onCustomViewHidden()
            } catch (_: NullPointerException) {
            }
            customViewCallback = null // reset variables
        }

        private inner class FullscreenTouchListener : View.OnTouchListener {
            /**
             * Hides the system bars again on each new touch, since in immersive mode a swipe can
             * bring them back; returning false leaves the touch for the view itself to handle.
             */
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                if (motionEvent.action == MotionEvent.ACTION_DOWN) { // if the event is just starting
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_IMMERSIVE
                }
                return false
            }
        }

        /**
         * Leaves prompt() to the WebView's default handling.
         */
        override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
            return super.onJsPrompt(view, url, message, defaultValue, result)
        }

        /**
         * Returning true means the app owns this dialog, so the page's alert() waits until its
         * JsResult is settled through the button listener. The dialog title shows the calling
         * page's URL.
         */
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            val alertDialogBuilder = AlertDialog.Builder(this@GameBrowserWithoutToolBarActivity)
                .setTitle(url)
                .setMessage(message)
                .setPositiveButton(getString(R.string.alert_dialog_ok), JsResultClickListener(result, 0))
            val alertDialog = alertDialogBuilder.create()
            alertDialog.setOnShowListener(DialogShowListener(alertDialog, this@GameBrowserWithoutToolBarActivity, 0))
            alertDialog.show()

            return true
        }

        /**
         * Works like onJsAlert but offers OK and Cancel; both listeners wrap the same JsResult, so
         * either button settles the page's confirm() call.
         */
        override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
            val alertDialogBuilder = AlertDialog.Builder(this@GameBrowserWithoutToolBarActivity)
                .setTitle(url)
                .setMessage(message)
                .setPositiveButton(getString(R.string.alert_dialog_ok), JsConfirmClickListener(0, result))
                .setNegativeButton(getString(R.string.alert_dialog_cancel), JsResultClickListener(result, 1))
            val alertDialog = alertDialogBuilder.create()
            alertDialog.setOnShowListener(DialogShowListener(alertDialog, this@GameBrowserWithoutToolBarActivity, 1))
            alertDialog.show()
            return true
        }

        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            // Logs each page console message at wtf level under the tag WebClient, then defers to
            // the default handling.
            Log.wtf("WebClient", consoleMessage?.message())
            return super.onConsoleMessage(consoleMessage)
        }
    }

    private inner class ExternalIntentWebClient : WebViewClient() {
        /**
         * Only non-http(s) links are intercepted. If an installed activity accepts ACTION_VIEW for
         * the link, it is started and true stops the WebView from loading the link. Web links, or
         * a custom-scheme link that no app handles, return false and the WebView loads them.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            var result = false

            if (!URLUtil.isNetworkUrl(url)) {
                // check to see if app available
                try {
                    val newIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

                    val packageManager = packageManager
                    val list = packageManager.queryIntentActivities(newIntent, 0)

                    // Checking the query result first keeps startActivity from running when
                    // nothing matches; the catch covers the case where starting still fails.
                    if (list.size > 0) {
                        startActivity(newIntent)
                        result = true
                    }
                } catch (ignored: ActivityNotFoundException) {
                }

            }

            return result
        }
    }

    /**
     * Without a network, the WebView is left untouched and a callback is passed to handleNoNetwork
     * instead.
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun loadWebContent() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            with(findViewById<WebView>(R.id.web_view)) {
                // Turns on JavaScript and DOM storage for game pages. Wide viewport with overview
                // mode fits the page to the screen width, and pinch zoom works with the on-screen
                // zoom buttons hidden.
                settings.apply {
                    javaScriptEnabled = true
                    loadsImagesAutomatically = true
                    setSupportZoom(true)
                    builtInZoomControls = true
                    displayZoomControls = false
                    domStorageEnabled = true
                    databaseEnabled = true
                    useWideViewPort = true
                    loadWithOverviewMode = true
                }
                scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
                webChromeClient = BrowserChromeClient()
                webViewClient = ExternalIntentWebClient()
                // For the one matching wallet, the address is placed in a full-size iframe and
                // loaded with loadData instead of directly. htmlEncode escapes quotes and
                // ampersands so the address stays inside the src attribute.
                if (!TextUtils.isEmpty(wallet) && wallet == "awc_sexygaming_wallet") {
                    val html = "<iframe width=\"100%\" height=\"100%\" src=\"${TextUtils.htmlEncode(this@GameBrowserWithoutToolBarActivity.url.toString())}\" frameborder=\"0\"></iframe>"
                    loadData(html, "text/html", "utf-8")
                } else {
                    // A null url loads the empty string.
                    loadUrl(this@GameBrowserWithoutToolBarActivity.url ?: "")
                }

                settings.apply {
                    javaScriptEnabled = true
                }
                // Pages reach the bridge's exposed methods as window.gpBetJsInterface.
                addJavascriptInterface(JsBridge(this@GameBrowserWithoutToolBarActivity), "gpBetJsInterface")

            }
        } else {
            handleNoNetwork(
                ActivityCallback(1, (this@GameBrowserWithoutToolBarActivity))
            )
        }
    }

    /**
     * Clears the WebView, frees its memory, drops its child views and destroys it, then calls
     * onPause by reflection. Any exception from the reflective call is printed or swallowed, so
     * teardown does not throw. Both onBackPressed and onDestroy call it.
     */
    private fun destroyWebContent() {
        findViewById<WebView>(R.id.web_view).clearView()
        findViewById<WebView>(R.id.web_view).freeMemory()
        findViewById<WebView>(R.id.web_view).removeAllViews()
        findViewById<WebView>(R.id.web_view).destroy()

        try {
            val clazwebview = Class.forName("android.webkit.WebView")
            val m = clazwebview.getMethod("onPause", null)
            m.invoke(findViewById<WebView>(R.id.web_view), null)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (cnf: ClassNotFoundException) {
            cnf.printStackTrace()
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        destroyWebContent()
        super.onBackPressed()
    }

    override fun onDestroy() {
        destroyWebContent()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Passing pause and resume on to the WebView makes it pause and resume its own work along
        // with the activity.
        findViewById<WebView>(R.id.web_view).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.web_view).onResume()
    }

    override fun onStart() {
        // Runs before super.onStart, so the orientation is requested before the activity becomes
        // visible. The matching wallet locks portrait; any other value leaves the choice to the
        // system.
        requestedOrientation = if (!TextUtils.isEmpty(wallet) && wallet?.equals("awc_sexygaming_wallet") == true) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        super.onStart()
    }
}
