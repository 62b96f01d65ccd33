/*
 * Robolectric tests for the login screen, run against the AppHost server. logIn fills the username
 * and password fields and taps the button, then each test waits for the outcome through
 * AppHost.settle. A correct password stores the access token and login cover and starts
 * MainActivity in a new, cleared task. A wrong password shows the server's message as a toast and
 * stores nothing.
 */
package com.gp.bet

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.gp.bet.module.main.ui.activity.LoginActivity
import com.gp.bet.module.main.ui.activity.MainActivity
import com.gp.bet.start.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import util.CurrencyHelper

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun setUp() {
        AppHost.startServer()
    }

    @After
    fun tearDown() = AppHost.server.stop()

    /**
     * Returns right after the click, before the login request has an outcome, so callers wait for
     * one.
     */
    private fun logIn(username: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.loginUsername).setText(username)
        activity.findViewById<EditText>(R.id.loginPassword).setText(password)
        activity.findViewById<Button>(R.id.loginButton).performClick()
        return activity
    }

    @Test
    fun loginKeepsTheTokenAndOpensTheMainScreenLoggedIn() {
        val activity = logIn("alice", "alicepass1")
        AppHost.settle { shadowOf(activity).peekNextStartedActivity() != null }
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, main.flags)
        // The server's session table must map the token the app stored to the expected member, and
        // the stored login cover must name that member.
        assertEquals(1001L, AppHost.server.state.sessions[CurrencyHelper.getAccessToken()])
        assertEquals("alice", CurrencyHelper.getLoginCover()!!.username)
        // The main screen built from that intent must show the gift-code tab, which appears only
        // when logged in.
        val menu = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
            .findViewById<BottomNavigationView>(R.id.bottom_navigation).menu
        assertNotNull(menu.findItem(R.id.nav_giftCode))
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndKeepsNothing() {
        val activity = logIn("alice", "wrongpass1")
        AppHost.settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The username or password is incorrect.", ShadowToast.getTextOfLatestToast())
        assertNull(CurrencyHelper.getLoginCover())
        // On failure no activity is started.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
