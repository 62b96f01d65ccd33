/*
 * Robolectric tests of the account screens against StubServer: the bank list, password change,
 * profile, mobile and email verification, and the referral link. Each test starts a fresh server
 * and logs in as the seeded member alice. Tests drive the views directly, wait with
 * AppHost.settle, and check both what the screen shows and what the server state recorded.
 */
package com.gp.bet

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gp.bet.common.view.CustomDropDownView
import com.gp.bet.common.view.CustomEditTextView
import com.gp.bet.module.account.ui.activity.AddBankActivity
import com.gp.bet.module.account.ui.activity.ChangePasswordActivity
import com.gp.bet.module.account.ui.activity.MyProfileActivity
import com.gp.bet.module.account.ui.activity.MyReferralActivity
import com.gp.bet.module.account.ui.activity.VerifyEmailActivity
import com.gp.bet.module.account.ui.activity.VerifyMobileActivity
import com.gp.bet.server.response.GetProfileCover
import com.gp.bet.start.AppHost
import com.gp.bet.stub.MemberBank
import com.gp.bet.stub.account
import com.gp.bet.stub.sign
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * A getter, so each read finds alice in the current server's state rather than a member from
     * an earlier test's server.
     */
    private val alice get() = AppHost.server.state.members.first { it.username == "alice" }

    /**
     * Resets app-wide state and starts a new server before each test, then leaves the session of a
     * login as alice.
     */
    @Before
    fun setUp() {
        AppHost.startServer()
        AppHost.logIn("alice")
    }

    @After
    fun tearDown() = AppHost.server.stop()

    /**
     * The screens read their argument from INTENT_STRING; leaving extra null lets a test open a
     * screen without one.
     */
    private fun <T : Activity> open(type: Class<T>, extra: String? = null): T =
        Robolectric.buildActivity(type, Intent().putExtra("INTENT_STRING", extra)).setup().get()

    /** Taps past the half-second guard against double taps. */
    private fun tap(view: View) {
        // Moving the main looper clock 600 ms also runs any work that was due before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun bankListLoadsAndReloadsAndABankAddedThroughTheEditItemShows() {
        val activity = open(AddBankActivity::class.java)
        val list = activity.findViewById<ListView>(R.id.bankList)
        // settle returns false when its timeout passes first, so the assertion fails instead of
        // the test hanging.
        assertTrue(AppHost.settle { list.adapter?.count == 1 })
        // Each list row joins bank name, account number and holder name with line breaks.
        assertEquals("Maybank\n114455667788\nAlice Tan", list.adapter.getItem(0))

        shadowOf(activity).clickMenuItem(R.id.item_edit)
        // The edit item opens the add-bank dialog; the wait is for the dialog's bank drop-down to
        // exist.
        AppHost.settle { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.bankDropDown) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Alice Tan", dialog.findViewById<CustomEditTextView>(R.id.holderNameEditText).editTextText)
        val number = dialog.findViewById<CustomEditTextView>(R.id.accountNumberEditText)
        // A value with letters, which the add must refuse with the digits message on the number
        // field.
        number.setEditTextText("12ab")
        val banks = dialog.findViewById<CustomDropDownView>(R.id.bankDropDown)
        banks.performClick()
        // The drop-down shows its choices in a popup window whose content is a ListView.
        val popup = shadowOf(activity.application).latestPopupWindow.contentView as ListView
        assertEquals(3, popup.adapter.count)
        // Picks the second row, which later shows in the list as CIMB Bank.
        popup.performItemClick(popup, 1, 1)
        tap(dialog.findViewById(R.id.addBankButton))
        assertTrue(AppHost.settle { number.editTextError != null })
        assertEquals("The account number must have 6 to 20 digits.", number.editTextError)

        number.setEditTextText("99887766")
        tap(dialog.findViewById(R.id.addBankButton))
        // The dialog closes and the list reloads with the new bank appended as the second row.
        assertTrue(AppHost.settle { list.adapter.count == 2 })
        assertFalse(dialog.isShowing)
        assertEquals("CIMB Bank\n99887766\nAlice Tan", list.adapter.getItem(1))

        // Added straight into the server state, so only a reload can bring it into the list.
        alice.banks += MemberBank().apply { id = 9; bankName = "Public Bank"; bankAccNo = "5555666677"; bankHolderName = "Alice Tan" }
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // The swipe listener is private, so it is read through reflection from mListener and
        // called as a pull would call it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(AppHost.settle { list.adapter.count == 3 })
        // The refresh must leave the spinner off once the reload is done.
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun changePasswordChecksTheFieldsInOrderThenTheServerChecksTheCurrentOne() {
        val activity = open(ChangePasswordActivity::class.java)
        val current = activity.findViewById<CustomEditTextView>(R.id.currentPasswordEditText)
        val new = activity.findViewById<CustomEditTextView>(R.id.newPasswordEditText)
        val confirm = activity.findViewById<CustomEditTextView>(R.id.confirmPasswordEditText)
        val button = activity.findViewById<View>(R.id.changeButton)
        // Both passwords are bad here, but only the first failing field, the current one, gets the
        // error and the focus.
        current.setEditTextText("short")
        new.setEditTextText("x")
        tap(button)
        assertEquals(activity.getString(R.string.password_requirement), current.editTextError)
        assertNull(new.editTextError)
        assertTrue(current.hasFocus())

        // With the current password well formed, the check moves on; the confirmation differs only
        // in case, so it fails.
        current.setEditTextText("wrongpass1")
        new.setEditTextText("newpass123")
        confirm.setEditTextText("NEWPASS123")
        tap(button)
        assertNull(current.editTextError)
        assertEquals(activity.getString(R.string.password_mismatch), confirm.editTextError)
        assertTrue(confirm.hasFocus())

        // All fields now pass on the screen, so the server checks the current password, refuses it
        // and keeps the stored one.
        confirm.setEditTextText("newpass123")
        tap(button)
        assertTrue(AppHost.settle { current.editTextError != null })
        assertEquals("The current password is incorrect.", current.editTextError)
        assertEquals("alicepass1", alice.password)

        // The right password makes the screen finish and the server store the new one.
        current.setEditTextText("alicepass1")
        tap(button)
        assertTrue(AppHost.settle { activity.isFinishing })
        assertEquals("newpass123", alice.password)
        assertEquals("Your password has been changed.", toast())
    }

    @Test
    fun profileSavesThePickedBirthdayReloadsAndOpensTheVerifyScreens() {
        val activity = open(MyProfileActivity::class.java)
        // profileCover is private, so reflection reads it; non-null means the profile has loaded.
        val cover = MyProfileActivity::class.java.getDeclaredField("profileCover").apply { isAccessible = true }
        assertTrue(AppHost.settle { cover.get(activity) != null })

        // Updating before a birthday is chosen must be refused with a toast.
        tap(activity.findViewById(R.id.updateButton))
        assertTrue(AppHost.settle { toast() != null })
        assertEquals("Please choose your date of birth.", toast())

        tap(activity.findViewById(R.id.birthdayEditText))
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months start at 0, so month 1 is February and the field shows 1991-02-03.
        picker.updateDate(1991, 1, 3)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets work posted by the button click run before the field is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1991-02-03", activity.findViewById<EditText>(R.id.birthdayEditText).text.toString())
        tap(activity.findViewById(R.id.updateButton))
        // Waits for the reloaded profile to carry the saved date, which shows the screen loaded it
        // again after saving.
        assertTrue(AppHost.settle { (cover.get(activity) as GetProfileCover).user?.dob == "1991-02-03" })
        assertEquals("1991-02-03", alice.dob)

        tap(activity.findViewById(R.id.tv_email_verify))
        // After the tap, only the unverified-email tab keeps a plain ColorDrawable background.
        assertTrue(activity.findViewById<View>(R.id.tv_email_unverify).background is ColorDrawable)
        assertFalse(activity.findViewById<View>(R.id.tv_email_verify).background is ColorDrawable)

        tap(activity.findViewById(R.id.unverifiedEmailText))
        // The verify screens are given the address or number through INTENT_STRING.
        val email = shadowOf(activity).nextStartedActivity
        assertEquals(VerifyEmailActivity::class.java.name, email.component!!.className)
        assertEquals("alice@example.com", email.getStringExtra("INTENT_STRING"))
        tap(activity.findViewById(R.id.unverifiedMobileText))
        val mobile = shadowOf(activity).nextStartedActivity
        assertEquals(VerifyMobileActivity::class.java.name, mobile.component!!.className)
        assertEquals("0123456789", mobile.getStringExtra("INTENT_STRING"))
    }

    @Test
    fun verifyMobileCountsDownAndAcceptsOnlyTheCodeSent() {
        val activity = open(VerifyMobileActivity::class.java, "0123456789")
        val resend = activity.findViewById<TextView>(R.id.resendTextButton)
        // Opening the screen disables resend while the countdown runs.
        assertTrue(AppHost.settle { !resend.isEnabled })
        assertEquals("0123456789", activity.findViewById<TextView>(R.id.tv_mobile_number).text)
        // The label is the seconds left in brackets; both 29 and 30 pass, as a tick may already
        // have passed.
        assertTrue(resend.text.matches(Regex("\\((29|30)s\\)")))
        // Moving the clock 31 seconds ends the countdown and restores the resend label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(resend.isEnabled)
        assertEquals(activity.getString(R.string.resend_code), resend.text)

        // The code the server sent for alice, read from its state.
        val code = AppHost.server.state.account.mobileCodes.getValue(alice.userId)
        val field = activity.findViewById<EditText>(R.id.tv_phone_no)
        // Any code but the sent one: the check keeps the wrong code different even when the sent
        // code is 000000.
        field.setText(if (code == "000000") "111111" else "000000")
        tap(activity.findViewById(R.id.submitButton))
        assertTrue(AppHost.settle { field.error != null })
        assertEquals("The code is incorrect.", field.error.toString())
        assertFalse(activity.isFinishing)

        field.setText(code)
        tap(activity.findViewById(R.id.submitButton))
        assertTrue(AppHost.settle { activity.isFinishing })
        // The right code finishes the screen and marks alice's mobile as verified on the server.
        assertTrue(alice.userId in AppHost.server.state.account.verifiedMobiles)
    }

    @Test
    fun verifyEmailSendsTheLinkToTheGivenAddressAndVerifyScreensCloseWithoutOne() {
        // Opened without INTENT_STRING, both verify screens finish at once with the generic error
        // toast.
        for (type in listOf(VerifyMobileActivity::class.java, VerifyEmailActivity::class.java)) {
            assertTrue(open(type).isFinishing)
            assertEquals("Something went wrong, please try again.", toast())
        }
        val activity = open(VerifyEmailActivity::class.java, "alice@example.com")
        assertEquals("alice@example.com", activity.findViewById<TextView>(R.id.tv_email).text)
        tap(activity.findViewById(R.id.sendButton))
        assertTrue(AppHost.settle { activity.isFinishing })
        assertEquals("A verification link has been sent to alice@example.com.", toast())
        // The server records exactly one mail, sent to the given address.
        assertEquals(listOf("alice@example.com"), AppHost.server.state.account.emailsSent)
    }

    @Test
    fun referralShowsTheMembersLink() {
        val activity = open(MyReferralActivity::class.java)
        val text = activity.findViewById<TextView>(R.id.referralText)
        assertTrue(AppHost.settle { text.text.isNotEmpty() })
        // The expected link is the server's base URL, then register?ref=, then the first eight
        // characters of sign applied to ref1001.
        assertEquals(AppHost.server.baseUrl + "register?ref=" + sign("ref1001").take(8), text.text.toString())
    }
}
