/*
 * A labeled text field built from custom_edit_text_view. The init block applies the CustomEditText
 * XML attributes (label, hint, start drawable, padding, max length, input type and password mode),
 * then wires the password toggle image. The accessor functions, and the editTextText,
 * editTextError and editTextEnable properties that delegate to them, read and write the inner
 * et_editText. Enabled styling also recolors the frame_editText container. View lookups are
 * memoized in viewCache.
 */
package com.gp.bet.common.view

import handlers.PasswordToggleClickListener
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gp.bet.R

class CustomEditTextView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    /**
     * Caches non-null findViewById results by id; ids that are not found are looked up again on
     * each call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_edit_text_view, this, true)

        context.theme.obtainStyledAttributes(attributeSet, R.styleable.CustomEditText, 0, 0)
            .apply {
                if (hasValue(R.styleable.CustomEditText_labelText)) {
                    (findCachedView(
                        R.id.cetv_labelText
                    ) as TextView).text = getText(R.styleable.CustomEditText_labelText)
                }

                if (hasValue(R.styleable.CustomEditText_editHint))
                    (findCachedView(
                        R.id.et_editText
                    ) as EditText).hint = getString(R.styleable.CustomEditText_editHint)

                if (hasValue(R.styleable.CustomEditText_editTextDrawableStart)) {
                    (findCachedView(R.id.et_editText) as TextView).setCompoundDrawablesWithIntrinsicBounds(
                        getDrawable(
                            R.styleable.CustomEditText_editTextDrawableStart
                        ), null, null, null
                    )
                }

                // Read as a plain integer and used as pixels, since compoundDrawablePadding takes
                // a pixel value.
                if (hasValue(R.styleable.CustomEditText_editTextDrawablePadding)) {
                    (findCachedView(
                        R.id.et_editText
                    ) as TextView).compoundDrawablePadding =
                        getInt(R.styleable.CustomEditText_editTextDrawablePadding, 0)
                }

                // Replaces any existing filters with a single LengthFilter; for example, a value
                // of 10 caps input at 10 characters. MAX_LENGTH is only the fallback that getInt
                // uses.
                if (hasValue(R.styleable.CustomEditText_editTextMaxLength)) {
                    val maxLength = getInt(
                        R.styleable.CustomEditText_editTextMaxLength,
                        MAX_LENGTH
                    )
                    val fArray = arrayOfNulls<InputFilter>(1)
                    fArray[0] = InputFilter.LengthFilter(maxLength)

                    (findCachedView(
                        R.id.et_editText
                    ) as TextView).filters = fArray
                }

                // This runs before the password step, because setting an input type can replace
                // the transformation method; masking applied afterwards therefore wins.
                if (hasValue(R.styleable.CustomEditText_editTextInputType)) {
                    val inputType = getInt(R.styleable.CustomEditText_editTextInputType, 0)
                    (findCachedView(R.id.et_editText) as EditText).inputType = inputType
                }

                if (hasValue(R.styleable.CustomEditText_editTextIsPasswordField)) {
                    val isPasswordField = getBoolean(
                        R.styleable.CustomEditText_editTextIsPasswordField,
                        false
                    )
                    // If the attribute is absent, neither branch runs and the toggle and divider
                    // keep their layout visibility.
                    if (isPasswordField) {
                        (findCachedView(R.id.iv_password_toggle) as ImageView)
                            .visibility = View.VISIBLE
                        // The divider must exist in the layout, or this throws.
                        findCachedView(R.id.v_passwordDivider)!!.visibility = View.VISIBLE
                        (findCachedView(R.id.et_editText) as EditText).transformationMethod =
                            PasswordTransformationMethod.getInstance()
                    } else {
                        (findCachedView(R.id.iv_password_toggle) as ImageView)
                            .visibility = View.GONE
                        findCachedView(R.id.v_passwordDivider)!!.visibility = View.GONE
                    }
                }
                // Returns the TypedArray after every attribute has been read; nothing may read it
                // after this.
                recycle()
            }
        // Password visibility toggle
        (findCachedView(R.id.iv_password_toggle) as ImageView)
            .setOnClickListener(PasswordToggleClickListener(7, this))
    }

    /** The field's text, error and enabled state as properties, beside the functions. */
    var editTextText: String?
        @JvmName("editTextTextProperty") get() = getEditTextText()
        @JvmName("editTextTextProperty") set(value) = setEditTextText(value)

    /**
     * Returns null when no error is shown.
     */
    var editTextError: String?
        @JvmName("editTextErrorProperty") get() = (findCachedView(R.id.et_editText) as EditText).error?.toString()
        @JvmName("editTextErrorProperty") set(value) = setEditTextError(value)

    /**
     * Without the JvmName annotations, these accessors would compile to getEditTextEnable and
     * setEditTextEnable, clashing with the functions below; the same holds for the other two
     * properties.
     */
    var editTextEnable: Boolean
        @JvmName("editTextEnableProperty") get() = getEditTextEnable()
        @JvmName("editTextEnableProperty") set(value) = setEditTextEnable(value)

    fun getEditTextEnable(): Boolean = (findCachedView(R.id.et_editText) as EditText).isEnabled

    /**
     * The inner EditText's enabled flag is switched here. The background goes on the
     * frame_editText container, while only the text color goes on the EditText itself.
     */
    fun setEditTextEnable(isEnable: Boolean) {
        (findCachedView(R.id.et_editText) as EditText).isEnabled = isEnable
        when (isEnable) {
            true -> {
                (findCachedView(R.id.frame_editText) as LinearLayout)
                    .background = ContextCompat.getDrawable(context, R.drawable.bg_edit_text_selector)
                (findCachedView(R.id.et_editText) as EditText)
                    .setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
            }
            else -> {
                (findCachedView(R.id.frame_editText) as LinearLayout).setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorDisable
                    )
                )
                (findCachedView(R.id.et_editText) as EditText)
                    .setTextColor(ContextCompat.getColor(context, R.color.colorMuted))
            }
        }
    }

    /**
     * Always returns a string; an empty field gives "".
     */
    fun getEditTextText(): String =
        (findCachedView(R.id.et_editText) as EditText).text.toString()

    /**
     * After the text is set, the cursor moves to its end; for example, "abc" leaves it at 3, and
     * null leaves an empty field with the cursor at 0.
     */
    fun setEditTextText(text: String?) {
        (findCachedView(R.id.et_editText) as EditText).setText(text)
        (findCachedView(R.id.et_editText) as EditText).setSelection(
            (findCachedView(
                R.id.et_editText
            ) as EditText).text.length
        )
    }

    fun setEditTextTextColor(color: Int) {
        (findCachedView(R.id.et_editText) as EditText).setTextColor(color)
    }

    fun setEditTextHint(hint: String) {
        (findCachedView(R.id.et_editText) as EditText).hint = hint
    }

    fun setEditTextBackground(drawable: Drawable?) {
        (findCachedView(R.id.et_editText) as EditText).background = drawable
    }

    fun setEditTextBackgroundColor(color: Int) {
        (findCachedView(R.id.et_editText) as EditText).setBackgroundColor(color)
    }

    fun setEditTextInputType(inputType: Int) {
        (findCachedView(R.id.et_editText) as EditText).inputType = inputType
    }

    /**
     * Passing null clears the error indicator on the field.
     */
    fun setEditTextError(errorMessage: String?) {
        (findCachedView(R.id.et_editText) as EditText).error = errorMessage
    }

    /**
     * Same memoization as viewCache: a hit returns the stored view, and a miss searches once and
     * stores the result if found.
     */
    private fun findCachedView(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.apply { viewCache[id] = this }

    companion object {
        const val DEFAULT_FLAGS = 0

        private const val MAX_LENGTH = 255
    }

}
