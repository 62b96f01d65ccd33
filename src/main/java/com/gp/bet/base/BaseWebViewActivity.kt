/*
 * Shows a web page in a WebView; the URL and toolbar title come from the "INTENT_URL" and
 * "INTENT_TOOLBAR_TITLE" intent extras. onCreate gives the URL a scheme if it has none, then calls
 * loadWebContent. loadWebContent first checks the network. If the network is down, it shows a
 * retry dialog. Otherwise it configures the WebView and attaches three things: a chrome client
 * that drives the progress bar, a client that hands non-web links to other apps, and a JavaScript
 * bridge named "gpBetJsInterface" that lets the page open login or register or close this screen.
 */
package com.gp.bet.base

import handlers.LoginAction
import handlers.RegisterAction
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.gp.bet.R
import util.NetworkUtil

class BaseWebViewActivity : BaseActivity() {
    private var toolbarTitle: String? = null
    private var currentUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        currentUrl = intent.getStringExtra("INTENT_URL")
        toolbarTitle = intent.getStringExtra("INTENT_TOOLBAR_TITLE")

        if (!currentUrl.orEmpty().startsWith("http://")
            && !currentUrl.orEmpty().startsWith("https://")
        ) {
            currentUrl = "http://" + currentUrl
        }

        Log.wtf("morgan", currentUrl)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = toolbarTitle

        loadWebContent()
    }

    override fun onStart() {
        // Set before super.onStart so that this screen lets the system choose its orientation.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        super.onStart()
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_web_view_activity
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun loadWebContent() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            (findCachedView(R.id.webview) as WebView).settings.javaScriptEnabled = true
            (findCachedView(R.id.webview) as WebView).settings.loadsImagesAutomatically = true
            (findCachedView(R.id.webview) as WebView).settings.builtInZoomControls = true
            (findCachedView(R.id.webview) as WebView).settings.displayZoomControls = false
            (findCachedView(R.id.webview) as WebView).settings.domStorageEnabled = true
            (findCachedView(R.id.webview) as WebView).settings.databaseEnabled = true
            (findCachedView(R.id.webview) as WebView).scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

            (findCachedView(R.id.webview) as WebView).webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, progress: Int) {
                    // Skipped entirely when the layout has no progressBar, so currentUrl is then
                    // not tracked either.
                    if (findCachedView(R.id.progressBar) != null) {
                        // For example, progress 40 makes the bar visible at 40, and progress 100
                        // hides it.
                        if (progress >= 100) {
                            (findCachedView(R.id.progressBar) as ProgressBar).visibility = View.GONE
                        } else {
                            if ((findCachedView(R.id.progressBar) as ProgressBar).visibility != View.VISIBLE) {
                                (findCachedView(R.id.progressBar) as ProgressBar).visibility =
                                    View.VISIBLE
                            }
                            (findCachedView(R.id.progressBar) as ProgressBar).progress = progress
                        }
                        // Tracks the page actually shown, so a later loadWebContent call reloads
                        // that page rather than the intent URL.
                        currentUrl = view.url
                    }
                }

                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    val message = consoleMessage?.message()
                    val lineNumber = consoleMessage?.lineNumber()
                    val sourceId = consoleMessage?.sourceId()
                    Log.wtf("WebClient", "$message -- From line $lineNumber of $sourceId")
                    // Returning true marks the message as handled by this client.
                    return true
                }
            }
            (findCachedView(R.id.webview) as WebView).webViewClient = ExternalLinkWebViewClient()

            (findCachedView(R.id.webview) as WebView).loadUrl(currentUrl ?: "")

            val webSettings = (findCachedView(R.id.webview) as WebView).settings
            webSettings.javaScriptEnabled = true
            (findCachedView(R.id.webview) as WebView).addJavascriptInterface(
                object : Any() {
                    // JavaScriptInterface
                    @JavascriptInterface
                    @Suppress("UNUSED")
                    fun goToLogin() {
                        // JavaScript interface methods run on a WebView background thread, so the
                        // action is posted to the UI thread.
                        runOnUiThread(
                            LoginAction(
                                8,
                                this@BaseWebViewActivity
                            )
                        )
                    }

                    @JavascriptInterface
                    @Suppress("UNUSED")
                    fun goToRegister() {
                        runOnUiThread(
                            RegisterAction(
                                14,
                                this@BaseWebViewActivity
                            )
                        )
                    }

                    @JavascriptInterface
                    @Suppress("UNUSED")
                    fun backToApp() {
                        finish()
                    }
                },
                "gpBetJsInterface"
            )
        } else {
            // The retry closes the dialog and calls loadWebContent again, which rechecks the
            // network and can show the dialog once more.
            showConnectionErrorDialog {
                killConnectionErrorDialog()
                loadWebContent()
            }
        }
    }

    /**
     * Lets the WebView itself load http and https links (it returns false for them). For any other
     * scheme, it looks for an app that handles ACTION_VIEW. For example, "tel:123" opens a
     * matching app and returns true. If no app matches, it returns false and the WebView attempts
     * the load.
     */
    inner class ExternalLinkWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            var urlLoaded = false
            if (!URLUtil.isNetworkUrl(url)) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // The query is made before startActivity so that a link no app can handle is
                    // never started; the catch covers a handler that disappears in between.
                    val resInfos = packageManager.queryIntentActivities(intent, 0)
                    if (resInfos.size > 0) {
                        startActivity(intent)
                        urlLoaded = true
                    }
                } catch (ignored: ActivityNotFoundException) {
                }
            }
            return urlLoaded
        }
    }
}
