/*
 * Robolectric tests for the live chat screen and the appearance method channel. openChat starts
 * LiveChatActivity with id and name extras. The texts helper collects visible TextView texts
 * depth-first, skipping hidden subtrees, to read what the chat window shows. The appearance test
 * first swaps the enabled states of two launcher aliases. It then sends Flutter method calls over
 * the engine's binary messenger and checks which alias is enabled afterwards.
 */
package com.gp.bet

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import chatsetup.ChatErrorKind
import com.gp.bet.module.main.ui.activity.SplashScreenActivity
import com.livechatinc.inappchat.ChatWindowView
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveChatAndAppearanceTest {
    private fun openChat(): LiveChatActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LiveChatActivity::class.java)
            .putExtra("id", "8844120").putExtra("name", "Alice")
        return Robolectric.buildActivity(LiveChatActivity::class.java, intent).setup().get()
    }

    /**
     * A view that is not VISIBLE contributes nothing, and neither do its children, so hidden parts
     * of the window drop out.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun liveChatShowsTheWindowSetUpWithTheExtrasAndHidingItFinishes() {
        val activity = openChat()
        val window = activity.findViewById<ChatWindowView>(R.id.chatWindow)
        assertEquals(View.VISIBLE, window.visibility)
        // The window's only visible text combines the id and name extras.
        assertEquals(listOf("Live chat 8844120\nHello, Alice"), texts(window))
        assertFalse(activity.isFinishing)
        // Hiding the chat window finishes the hosting activity.
        window.hideChatWindow()
        assertTrue(activity.isFinishing)
        // Without extras, licenseId becomes the string "null" rather than a Kotlin null.
        assertEquals("null", Robolectric.buildActivity(LiveChatActivity::class.java).setup().get().licenseId)
    }

    @Test
    fun chatWindowKeepsItselfShownOnlyForALoadedChatsConnectionErrorAndStartsTheFilePicker() {
        val activity = openChat()
        val window = activity.findViewById<ChatWindowView>(R.id.chatWindow)
        // Attaching a file starts an ACTION_GET_CONTENT picker for result with the window's
        // FILE_REQUEST_CODE.
        window.attachFile()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        assertEquals(ChatWindowView.FILE_REQUEST_CODE, picker.requestCode)

        // A WebView connection error and a Console error with code -2 both leave an INVISIBLE
        // window hidden. A host-lookup error makes it visible with the message as its last text,
        // and the activity does not finish.
        for ((kind, code) in listOf(ChatErrorKind.WebViewClient to WebViewClient.ERROR_CONNECT, ChatErrorKind.Console to -2)) {
            window.visibility = View.INVISIBLE
            window.reportError(kind, code, "net::ERR")
            assertEquals(View.INVISIBLE, window.visibility)
        }
        window.reportError(ChatErrorKind.WebViewClient, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED")
        assertEquals(View.VISIBLE, window.visibility)
        assertEquals("net::ERR_NAME_NOT_RESOLVED", texts(window).last())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun changeAppearanceLeavesMainActivityEnabledAndAlternateDisabled() {
        val activity = Robolectric.buildActivity(CustomMainActivity::class.java).setup().get()
        val pm = activity.packageManager
        val main = ComponentName(activity, "com.gp.bet.MainActivity")
        val alternate = ComponentName(activity, "com.gp.bet.Alternate")
        // The states start reversed, so the channel call has to restore them for the checks below
        // to pass.
        pm.setComponentEnabledSetting(main, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0)
        pm.setComponentEnabledSetting(alternate, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0)
        val answers = ArrayList<String>()
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) { answers += "success $result" }
            override fun notImplemented() { answers += "not implemented" }
        }
        val messenger = activity.flutterEngine.dartExecutor.binaryMessenger
        // changeAppearance is answered with success and a null value. changeIcon is answered with
        // notImplemented.
        messenger.send("com.gp.bet/appearance", MethodCall("changeAppearance"), result)
        messenger.send("com.gp.bet/appearance", MethodCall("changeIcon"), result)
        assertEquals(listOf("success null", "not implemented"), answers)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(main))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(alternate))
        // Both aliases target SplashScreenActivity. MATCH_DISABLED_COMPONENTS lets the disabled
        // alias be looked up too.
        for (alias in listOf(main, alternate)) {
            assertEquals(SplashScreenActivity::class.java.name, pm.getActivityInfo(alias, PackageManager.MATCH_DISABLED_COMPONENTS).targetActivity)
        }
        // The launcher query, limited to this package, must resolve first to the splash screen.
        val launcher = pm.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(activity.packageName), 0)
        assertEquals(SplashScreenActivity::class.java.name, launcher.first().activityInfo.name)
    }
}
