/*
 * Looks up the product page's title view on each read.
 */
package kotlinx.android.synthetic.main.activity_home_product

import android.app.Activity
import android.widget.TextView
import com.gp.bet.R

val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
