/*
 * Robolectric tests of the forgot-password and LINE registration screens against StubServer, with
 * no member logged in. They fill the screens' fields or build LINE intents with extras. They then
 * check field errors and focus, toasts, the activity result, and the members and sessions the
 * server records.
 */
package com.gp.bet

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.gp.bet.common.view.CustomEditTextView
import com.gp.bet.module.authentication.ui.activity.ForgotPasswordActivity
import com.gp.bet.module.authentication.ui.activity.LineRegisterActivity
import com.gp.bet.server.response.LineAuthenticateCover
import com.gp.bet.start.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import util.CurrencyHelper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AuthTest {
    /**
     * Only the server is started; each test chooses its own currency where the screen needs one.
     */
    @Before
    fun setUp() {
        AppHost.startServer()
    }

    @After
    fun tearDown() = AppHost.server.stop()

    private fun Activity.field(id: Int) = findViewById<CustomEditTextView>(id)

    /**
     * Fills both fields and taps reset, then moves the main looper 600 ms ahead so that work the
     * tap posted has run before the caller checks.
     */
    private fun resetWith(activity: Activity, username: String, email: String) {
        activity.field(R.id.username).setEditTextText(username)
        activity.field(R.id.email).setEditTextText(email)
        activity.findViewById<Button>(R.id.resetPasswordButton).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    /**
     * Builds the LINE screen from an explicit intent. Boolean values go in as booleans, and every
     * other value is cast to Serializable, which covers strings, longs and the cover object.
     */
    private fun line(vararg extras: Pair<String, Any>): LineRegisterActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LineRegisterActivity::class.java)
        extras.forEach { (key, value) -> if (value is Boolean) intent.putExtra(key, value) else intent.putExtra(key, value as java.io.Serializable) }
        return Robolectric.buildActivity(LineRegisterActivity::class.java, intent).setup().get()
    }

    /**
     * The tests take the last member in the server's list as the one just registered.
     */
    private fun newestMember() = AppHost.server.state.members.last()

    @Test
    fun forgotPasswordSendsTheMatchingMembersRequestAndShowsTheAnswer() {
        AppHost.chooseCurrency("MYR")
        val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        resetWith(activity, "alice", "alice@example.com")
        AppHost.settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("A link to reset your password has been sent to alice@example.com.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun forgotPasswordChecksUsernameThenEmailThenItsPatternAndShowsTheServersRefusal() {
        val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        // Each case breaks one rule, in the order the screen checks them: empty username, empty
        // email, then an address followed by other words, which the pattern check refuses.
        val checks = listOf(
            Triple("", "alice@example.com", R.id.username to R.string.s_username_validate),
            Triple("alice", "", R.id.email to R.string.s_email_validate),
            Triple("alice", "alice@example.com is mine", R.id.email to R.string.s_email_invalid_validate)
        )
        for ((username, email, failure) in checks) {
            // Errors are cleared before each case so the assertion sees only the error this case
            // sets.
            activity.field(R.id.username).editTextError = null
            activity.field(R.id.email).editTextError = null
            resetWith(activity, username, email)
            val (id, message) = failure
            assertEquals(activity.getString(message), activity.field(id).editTextError)
            // The failing field must also hold the focus.
            assertTrue(activity.field(id).findFocus() != null)
        }
        // None of the refused cases showed a toast.
        assertNull(ShadowToast.getTextOfLatestToast())
        // Well-formed input whose email isn't alice's gets the server's refusal as a toast.
        resetWith(activity, "alice", "sam@example.com")
        AppHost.settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This email is not the one of this member.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun lineRegisterWithoutTheLoginFlagRegistersAtOnceAndClosesWithOk() {
        AppHost.chooseCurrency("THB")
        // Without INTENT_FROM_LOGIN the screen registers at once from the token and LINE user id,
        // with the form hidden.
        val activity = line("INTENT_LINE_ACCESS_TOKEN" to "line-token", "INTENT_LINE_USER_ID" to "U4af4980629", "INTENT_LINE_EXPIRES_IN" to 2592000L)
        AppHost.settle { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.userInfoLayout).visibility)
        val member = newestMember()
        assertEquals("THB", member.currency)
        // The access token the app now keeps maps, in the server's sessions, to the new member.
        assertEquals(member.userId, AppHost.server.state.sessions[CurrencyHelper.getAccessToken()])
    }

    @Test
    fun lineRegisterFormIsPrefilledAndJoinSendsTheMobile() {
        AppHost.chooseCurrency("THB")
        // The cover whose username and email the form is expected to show.
        val cover = LineAuthenticateCover("Fan", "fan@line.example", "line-token", null, "2592000", "U77", "linefan", null, "THB", null, null, null, null, null)
        // INTENT_FROM_LOGIN set to true keeps the screen open with the form shown instead of
        // registering at once.
        val activity = line("INTENT_LINE_ACCESS_TOKEN" to "line-token", "INTENT_LINE_USER_ID" to "U77", "INTENT_FROM_LOGIN" to true, "INTENT_OBJECT" to cover)
        // A short settle without a condition only lets the screen start and load.
        AppHost.settle(500)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.userInfoLayout).visibility)
        assertEquals("linefan", activity.field(R.id.username).editTextText)
        assertEquals("fan@line.example", activity.field(R.id.email).editTextText)
        // The email that came from LINE can't be edited.
        assertFalse(activity.field(R.id.email).editTextEnable)
        assertEquals("+66", activity.findViewById<TextView>(R.id.mobileCode).text.toString())
        assertFalse(activity.isFinishing)

        activity.field(R.id.mobile).setEditTextText("0812345678")
        // Join sends the typed mobile, which the newly registered member on the server must carry.
        activity.findViewById<Button>(R.id.joinNowButton).performClick()
        AppHost.settle { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("0812345678", newestMember().mobile)
    }

    @Test
    fun refusedLineRegistrationShowsTheMessageAndKeepsTheScreen() {
        AppHost.chooseCurrency("THB")
        val members = AppHost.server.state.members.size
        // Only the LINE user id is given, with no access token; the refusal comes as a toast, no
        // login is stored and no member is added.
        val activity = line("INTENT_LINE_USER_ID" to "U4af4980629")
        AppHost.settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The LINE login is missing or has expired.", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertNull(CurrencyHelper.getLoginCover())
        assertEquals(members, AppHost.server.state.members.size)
    }
}
