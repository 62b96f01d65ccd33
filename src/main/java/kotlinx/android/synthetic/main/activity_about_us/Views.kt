/*
 * Looks up the version text view in the activity on every access.
 */
package kotlinx.android.synthetic.main.activity_about_us

import android.app.Activity
import android.widget.TextView
import com.gp.bet.R

val Activity.tvVersion: TextView get() = findViewById(R.id.tvVersion)
