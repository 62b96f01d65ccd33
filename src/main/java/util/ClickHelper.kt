package util

import android.os.SystemClock
import android.view.View

private const val CLICK_INTERVAL_MS = 500L

/**
 * Sets a click listener that ignores a second tap within half a second of the last one handled.
 */
fun View.onClick(listener: View.OnClickListener) {
    var last = -CLICK_INTERVAL_MS
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - last >= CLICK_INTERVAL_MS) {
            last = now
            listener.onClick(view)
        }
    }
}
