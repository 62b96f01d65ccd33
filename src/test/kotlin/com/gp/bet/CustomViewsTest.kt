/*
 * Robolectric tests for the two custom form views. Each view is built from an attribute set made
 * with Robolectric.buildAttributeSet and attached to an AboutUsActivity's content, so it is laid
 * out like a real widget. The edit-text test checks that the attributes reach the inner label,
 * hint, input type and length cap. It also checks that the toggle icon flips password masking and
 * how the disabled and error states show. The drop-down test covers its popup list, pick callback,
 * enable switch, error text and add-bank link.
 */
package com.gp.bet

import android.graphics.drawable.ColorDrawable
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gp.bet.common.view.CustomDropDownView
import com.gp.bet.common.view.CustomEditTextView
import com.gp.bet.module.main.ui.activity.AboutUsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomViewsTest {
    /**
     * A new activity is built for each test, since JUnit creates a fresh instance of the test
     * class per test method.
     */
    private val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()

    /**
     * Adds the view at full width and wrapped height and returns it, so a call can wrap the
     * constructor directly.
     */
    private fun <T : View> attach(view: T): T = view.also {
        activity.addContentView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Resolves a color resource to its int value so it can be compared with the colors the views
     * report.
     */
    private fun color(id: Int) = ContextCompat.getColor(activity, id)

    @Test
    fun editTextViewTakesItsAttributesMasksPasswordsAndShowsItsStates() {
        // The textPassword input type is expected to become TYPE_CLASS_TEXT or
        // TYPE_TEXT_VARIATION_PASSWORD on the inner field. The max length of 10 is expected to cap
        // what the field keeps.
        val attributes = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.labelText, "Current password")
            .addAttribute(R.attr.editHint, "At least 8 characters")
            .addAttribute(R.attr.editTextMaxLength, "10")
            .addAttribute(R.attr.editTextInputType, "textPassword")
            .addAttribute(R.attr.editTextIsPasswordField, "true")
            .build()
        val view = attach(CustomEditTextView(activity, attributes))
        val field = view.findViewById<EditText>(R.id.et_editText)
        assertEquals("Current password", view.findViewById<TextView>(R.id.cetv_labelText).text)
        assertEquals("At least 8 characters", field.hint)
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, field.inputType)
        // Thirteen characters go in and only the first ten remain. This is read back through both
        // the getter method and the Kotlin property.
        view.setEditTextText("0123456789abc")
        assertEquals("0123456789", view.getEditTextText())
        assertEquals("0123456789", view.editTextText)

        val toggle = view.findViewById<ImageView>(R.id.iv_password_toggle)
        assertEquals(View.VISIBLE, toggle.visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.v_passwordDivider).visibility)
        // Two clicks on the toggle go from masked to shown and back to masked.
        assertTrue(field.transformationMethod is PasswordTransformationMethod)
        toggle.performClick()
        assertTrue(field.transformationMethod is HideReturnsTransformationMethod)
        toggle.performClick()
        assertTrue(field.transformationMethod is PasswordTransformationMethod)

        // The disabled state is checked through the frame's background color and the muted text
        // color. Enabling again restores white text.
        view.editTextEnable = false
        assertFalse(field.isEnabled)
        assertEquals(color(R.color.colorDisable), (view.findViewById<View>(R.id.frame_editText).background as ColorDrawable).color)
        assertEquals(color(R.color.colorMuted), field.currentTextColor)
        view.setEditTextEnable(true)
        assertTrue(view.editTextEnable)
        assertEquals(color(R.color.colorWhite), field.currentTextColor)

        view.editTextError = "Too short"
        assertEquals("Too short", field.error.toString())
        // Passing null clears the error, which then reads back as null.
        view.setEditTextError(null)
        assertNull(view.editTextError)

        // Built without attributes, the view hides both the toggle and its divider, so
        // editTextIsPasswordField controls both.
        val plain = CustomEditTextView(activity, null)
        assertEquals(View.GONE, plain.findViewById<View>(R.id.iv_password_toggle).visibility)
        assertEquals(View.GONE, plain.findViewById<View>(R.id.v_passwordDivider).visibility)
    }

    @Test
    fun dropDownViewListsItsItemsAndReportsThePick() {
        val attributes = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.dropDownHintText, "Choose a promotion")
            .addAttribute(R.attr.dropDownHint, "Promotion")
            .build()
        val view = attach(CustomDropDownView(activity, attributes))
        val text = view.findViewById<TextView>(R.id.et_dropDownText)
        assertEquals("Choose a promotion", text.text)
        assertEquals("Promotion", text.hint)

        val picked = ArrayList<Int>()
        // The callback receives the index of the picked item. Collecting it in a list lets the
        // test check that it ran exactly once, with 1.
        view.setItems(listOf("Welcome bonus", "Weekly cashback"), { picked += it })
        view.performClick()
        // The popup is found through the application's shadow, which records the latest
        // PopupWindow shown.
        val popup = shadowOf(activity.application).latestPopupWindow
        assertTrue(popup.isShowing)
        val list = popup.contentView as ListView
        assertEquals(2, list.adapter.count)
        // Clicking position 1 must set the shown text to that item, report index 1 and dismiss the
        // popup.
        list.performItemClick(list, 1, 1)
        assertEquals("Weekly cashback", view.getDropDownText())
        assertEquals(listOf(1), picked)
        assertFalse(popup.isShowing)

        // Disabling removes the click listener, not just the color, so clicks do nothing. After
        // enabling again, a click shows a new popup instance.
        view.setDropDownEnable(false)
        assertFalse(view.hasOnClickListeners())
        assertEquals(color(R.color.colorMuted), text.currentTextColor)
        view.setDropDownEnable(true)
        view.performClick()
        assertTrue(shadowOf(activity.application).latestPopupWindow !== popup)

        val error = view.findViewById<TextView>(R.id.tv_dropDownEditTextErrorText)
        // The error view is made VISIBLE with the message, and GONE again when the error is null.
        view.setDropDownError("Choose one")
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Choose one", error.text)
        view.setDropDownError(null)
        assertEquals(View.GONE, error.visibility)

        var added = false
        // The link is shown before its listener is set, and a click on it must reach that
        // listener.
        view.showAddBank(true)
        view.setAddBankListener { added = true }
        view.findViewById<View>(R.id.tv_addBank).performClick()
        assertTrue(added)
        view.showAddBank(false)
        assertEquals(View.GONE, view.findViewById<View>(R.id.tv_addBank).visibility)
    }
}
