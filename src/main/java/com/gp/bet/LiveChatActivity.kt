/*
 * Hosts a chat window view set up from the "id" and "name" extras of the launching intent.
 * onCreate reads the extras into the two lateinit fields and passes them to ChatWindowSetup. It
 * then installs a listener and finally calls q and C on the view, in that order. The listener
 * passes activity launches through, closes this activity when it receives a false visibility flag,
 * and answers false for every URI.
 */
package com.gp.bet

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient

import chatmessages.ChatMessage


import chatsetup.ChatErrorKind
import chatsetup.ChatWindowSetup

import com.livechatinc.inappchat.ChatWindowView

import androidx.appcompat.app.AppCompatActivity

class LiveChatActivity : AppCompatActivity() {

    lateinit var licenseId: String
    lateinit var name: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_chat)


        var chatObject = intent
        if (chatObject != null) {
            // A missing extra becomes the literal text "null" rather than a Kotlin null, so
            // licenseId and name are always non-null strings here.
            licenseId = (chatObject.getStringExtra("id") as String?).toString()
            name = (chatObject.getStringExtra("name") as String?).toString()
        }

        val chatWindow: ChatWindowView = findViewById(R.id.chatWindow)
        chatWindow.setUpWindow(ChatWindowSetup(licenseId, null, name, null, null))
        chatWindow.setUpListener(object: ChatWindowView.j {
            // Keep the window visible on a WebView client error with code -2 once the chat has loaded
            override fun a(errorType: ChatErrorKind, errorCode: Int, errorDescription: String): Boolean {
                if (errorType == ChatErrorKind.WebViewClient && errorCode == WebViewClient.ERROR_HOST_LOOKUP && chatWindow.r()){
                    chatWindow.setVisibility(View.VISIBLE)
                    return false
                }
                // Every error other than that one case returns true.
                return true
            }

            override fun b(intent: Intent, requestCode: Int) {
                // The intent and request code are passed on unchanged, so any result comes back to
                // this activity.
                startActivityForResult(intent, requestCode)
            }

            override fun c(uri: Uri): Boolean {
                return false
            }

            override fun d(visible: Boolean) {
                // Only a false flag closes the activity; true is ignored.
                if(!visible)
                    finish()
            }

            // Incoming messages are ignored.
            override fun e(message: ChatMessage, windowVisible: Boolean) {}
        })
        chatWindow.q()
        chatWindow.C()


    }
}
