package util

import android.graphics.Color
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * Makes the whole text a link in the colour given, which runs onClick when tapped; the text view
 * shows no highlight behind a tapped link.
 */
fun setSpannableClick(textView: TextView, spannable: Spannable, color: Int, onClick: () -> Unit) {
    textView.highlightColor = Color.TRANSPARENT
    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()

        override fun updateDrawState(paint: TextPaint) {
            super.updateDrawState(paint)
            paint.color = color
        }
    }, 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}
