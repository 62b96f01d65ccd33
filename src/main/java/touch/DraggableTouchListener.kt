/*
 * Drags a view by its translation and tells a drag from a tap. Each down records the raw finger
 * position and the view's current translation, each move offsets the translation from those, and
 * up calls onClick only if the finger ended within the touch slop.
 */
package touch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Moves the touched view with the finger. A touch that ends without moving it further than the
 * touch slop is a click.
 */
class DraggableTouchListener : View.OnTouchListener {
    var onClick: (() -> Unit)? = null
    private var downX = 0f
    private var downY = 0f
    private var startX = 0f
    private var startY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                startX = view.translationX
                startY = view.translationY
            }
            MotionEvent.ACTION_MOVE -> {
                // Raw coordinates are relative to the screen, so moving the view does not shift
                // the reference. For example, a start of 10 and a down at 100 with the finger now
                // at 130 gives a translation of 40.
                view.translationX = startX + event.rawX - downX
                view.translationY = startY + event.rawY - downY
            }
            MotionEvent.ACTION_UP -> {
                val slop = ViewConfiguration.get(view.context).scaledTouchSlop
                if (abs(event.rawX - downX) <= slop && abs(event.rawY - downY) <= slop) onClick?.invoke()
            }
        }
        return true
    }
}
