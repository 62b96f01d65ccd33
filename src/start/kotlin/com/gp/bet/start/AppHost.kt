package com.gp.bet.start

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.gp.bet.base.BaseApplication
import com.gp.bet.server.response.Currency
import com.gp.bet.server.response.LoginCover
import com.gp.bet.stub.StubServer
import network.ServiceLocator
import org.greenrobot.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import preference.PreferenceHelper
import util.CurrencyHelper
import java.io.File

/**
 * Runs the app under Robolectric, its host here, against the stand-in server: starts the server
 * and points the app's base-URL setting at it, lets the app settle, and tells what a screen shows.
 */
object AppHost {
    lateinit var server: StubServer

    fun startServer(): StubServer {
        CurrencyHelper.reset()
        // EventBus and the view models' factory outlive the Robolectric application, so each run
        // starts with fresh ones.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        server = StubServer().start()
        PreferenceHelper.getPreferences(ApplicationProvider.getApplicationContext<BaseApplication>()).edit()
            .putString(ServiceLocator.BASE_URL_KEY, server.baseUrl).commit()
        return server
    }

    /** Leaves the session that a login as this seeded member leaves, with the member's currency chosen. */
    fun logIn(username: String) {
        val member = server.state.members.first { it.username == username }
        chooseCurrency(member.currency)
        CurrencyHelper.setLoginCover(
            LoginCover(server.state.login(member), member.currency, null, member.userId, member.username, null, null)
        )
    }

    /** Leaves the currency chosen as on the region screen. */
    fun chooseCurrency(code: String) {
        val currency = server.state.currencies.first { it.asJsonObject["currency"].asString == code }
        CurrencyHelper.setCurrency(Gson().fromJson(currency, Currency::class.java))
    }

    /** Runs the main looper until the condition holds, or, without one, until the app has been quiet for a while. */
    fun settle(timeoutMs: Long = 8000, condition: (() -> Boolean)? = null): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition?.invoke() == true) return true
            val quiet = server.busy == 0 && System.currentTimeMillis() - server.lastAnswered > 400
            if (condition == null && quiet && shadowOf(Looper.getMainLooper()).isIdle) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
                if (server.busy == 0 && System.currentTimeMillis() - server.lastAnswered > 400) return true
            }
            Thread.sleep(20)
        }
        return condition == null
    }

    /** The texts that the screen, its open dialog and its last toast show. */
    fun describe(activity: Activity): String {
        val lines = ArrayList<String>()
        collect(activity.window.decorView, lines)
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            lines += "[dialog]"
            dialog.window?.decorView?.let { collect(it, lines) }
        }
        ShadowToast.getTextOfLatestToast()?.let { lines += "[toast] $it" }
        return lines.joinToString("\n")
    }

    private fun collect(view: View, lines: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        when (view) {
            is WebView -> lines += "[web page] ${shadowOf(view).lastLoadedUrl ?: shadowOf(view).lastLoadData?.data}"
            is EditText -> lines += "[field] ${view.text.ifEmpty { view.hint ?: "" }}"
            is TextView -> if (view.text.isNotBlank()) lines += view.text.toString()
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), lines)
    }

    /** Draws the screen into a PNG file. */
    fun savePng(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
