/*
 * Converts dp to pixels, rounding: 10dp at density 1.5 gives 15.
 */
package helper

import android.content.Context

object DensityUtil {
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
