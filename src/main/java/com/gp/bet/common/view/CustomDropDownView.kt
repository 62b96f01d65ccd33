/*
 * A compound drop-down field built from custom_drop_down_view, with text and hint that can be set
 * from CustomDropDown XML attributes. createPopup builds a PopupWindow listing `items`, sized to
 * this view's width, and passes item clicks to DropDownItemClickListener together with the popup.
 * setItems replaces the list and listener, but the change only reaches popups built afterwards,
 * because the adapter is created inside createPopup. Enabled state, error and text all act on the
 * inner et_dropDownText view, and every view lookup goes through the findCachedView cache.
 */
package com.gp.bet.common.view

import handlers.ViewClickListener
import handlers.PasswordToggleClickListener
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gp.bet.R
import util.SelectionListener

class CustomDropDownView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Maps a view id to the view found for it; only non-null lookups are stored, so a missing id
     * is searched again on each call.
     */
    private val viewCache = mutableMapOf<Int, View>()
    var items: List<String?> = arrayListOf()
    var selectionListener: SelectionListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_drop_down_view, this, true)

        val theme = context.theme
        // The TypedArray must be recycled once both attributes are read, which happens below.
        val taCB = theme.obtainStyledAttributes(attrs, R.styleable.CustomDropDown, 0, 0)

        // dropDownHintText fills the field's text, whereas dropDownHint sets its hint; both can be
        // present.
        if (taCB.hasValue(R.styleable.CustomDropDown_dropDownHintText)) {
            (findCachedView(R.id.et_dropDownText) as TextView).text =
                taCB.getText(R.styleable.CustomDropDown_dropDownHintText)
        }
        if (taCB.hasValue(R.styleable.CustomDropDown_dropDownHint)) {
            (findCachedView(R.id.et_dropDownText) as TextView).hint =
                taCB.getText(R.styleable.CustomDropDown_dropDownHint)
        }
        taCB.recycle()

        setOnClickListener(ViewClickListener(9, this))
    }

    fun createPopup(): PopupWindow {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(this.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        val popup = PopupWindow(this)
        val listView = ListView(context)
        listView.setDivider(null)

        // The adapter wraps the `items` list held at this moment.
        val adapter = ArrayAdapter(context, R.layout.custom_drop_down_list_item, items)
        listView.adapter = adapter
        listView.onItemClickListener = DropDownItemClickListener(this, popup, 0)

        // A focusable popup receives touches and key events such as back.
        popup.isFocusable = true
        // The width is taken at call time, so before layout it is 0.
        popup.width = this.width
        popup.height = WindowManager.LayoutParams.WRAP_CONTENT
        popup.contentView = listView
        popup.setBackgroundDrawable(BitmapDrawable())
        return popup
    }

    /**
     * Replaces both the list and the listener at once; a null listener is stored as is.
     */
    fun setItems(items: List<String?>, listener: SelectionListener?) {
        this.items = items
        selectionListener = listener
    }

    /**
     * Reads the enabled state of the inner text view, not of this layout.
     */
    fun getDropDownEnable(): Boolean = (findCachedView(R.id.et_dropDownText) as TextView).isEnabled

    fun setDropDownEnable(isEnable: Boolean) {
        (findCachedView(R.id.et_dropDownText) as TextView).isEnabled = isEnable
        // Enabled restores the selector background, white text and a whole-view click listener.
        // Disabled paints colorDisable with muted text and removes the listener, so taps on the
        // layout do nothing.
        when (isEnable) {
            true -> {
                (findCachedView(R.id.et_dropDownText) as TextView).background =
                    ContextCompat.getDrawable(context, R.drawable.bg_edit_text_selector)
                (findCachedView(R.id.et_dropDownText) as TextView).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorWhite
                    )
                )
                setOnClickListener(PasswordToggleClickListener(6, this))
            }
            else -> {
                (findCachedView(R.id.et_dropDownText) as TextView).setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorDisable
                    )
                )
                (findCachedView(R.id.et_dropDownText) as TextView).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorMuted
                    )
                )
                setOnClickListener(null)
            }
        }
    }

    fun setDropDownError(errorText: String?) {
        // A null value clears the field error and hides the label. Any other string, even an empty
        // one, is shown both as the field error and in the label.
        if (errorText == null) {
            (findCachedView(R.id.et_dropDownText) as TextView).error = null
            (findCachedView(R.id.tv_dropDownEditTextErrorText) as TextView).visibility =
                View.GONE
            return
        }
        (findCachedView(R.id.et_dropDownText) as TextView).error = errorText
        (findCachedView(R.id.tv_dropDownEditTextErrorText) as TextView).text = errorText
        (findCachedView(R.id.tv_dropDownEditTextErrorText) as TextView).visibility =
            View.VISIBLE
    }

    fun getDropDownText(): String = (findCachedView(R.id.et_dropDownText) as TextView).text.toString()

    fun setDropDownText(text: String?) {
        (findCachedView(R.id.et_dropDownText) as TextView).text = text
    }

    fun showAddBank(isShow: Boolean) {
        when (isShow) {
            true -> (findCachedView(R.id.tv_addBank) as TextView).visibility = View.VISIBLE
            else -> (findCachedView(R.id.tv_addBank) as TextView).visibility = View.GONE
        }
    }

    fun setAddBankListener(onClickListener: View.OnClickListener) {
        (findCachedView(R.id.tv_addBank) as TextView).setOnClickListener(onClickListener)
    }

    fun setDropDownHint(hint: String?) {
        (findCachedView(R.id.et_dropDownText) as TextView).hint = hint
    }

    fun setDropDownOnClickListener(listener: View.OnClickListener?) {
        (findCachedView(R.id.et_dropDownText) as TextView).setOnClickListener(listener)
    }

    /**
     * Memoizes findViewById so repeated casts in the setters do not search the hierarchy again.
     */
    private fun findCachedView(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

}
