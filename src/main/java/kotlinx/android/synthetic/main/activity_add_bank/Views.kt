/*
 * Finds the add-bank screen's refresh layout and bank list anew on every read.
 */
package kotlinx.android.synthetic.main.activity_add_bank

import android.app.Activity
import android.widget.ListView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gp.bet.R

val Activity.swipe_refresh_layout: SwipeRefreshLayout get() = findViewById(R.id.swipe_refresh_layout)
val Activity.bankList: ListView get() = findViewById(R.id.bankList)
