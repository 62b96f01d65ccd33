package handlers

import android.webkit.JavascriptInterface
import com.gp.bet.module.home.ui.activity.GameBrowserWithoutToolBarActivity

/** What a game page may ask of the app, as `gpBetJsInterface`. */
class JsBridge(private val activity: GameBrowserWithoutToolBarActivity) {
    /** Leaves the game as the back key does. */
    @JavascriptInterface
    fun backToApp() {
        activity.runOnUiThread { activity.onBackPressed() }
    }
}
