/*
 * Closes an activity's soft keyboard through the input method manager.
 */
package util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object KeyboardUtil {
    /** Hides the soft keyboard from the activity's window. */
    fun hideKeyboard(activity: Activity) {
        // Falling back to the decor view gives a window token even when no view has focus.
        val token = (activity.currentFocus ?: activity.window.decorView).windowToken
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(token, 0)
    }
}
