/*
 * Maps a flag to VISIBLE or GONE, so a hidden view takes no space.
 */
package util

import android.view.View

fun visibilityOf(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE
