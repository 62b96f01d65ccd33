/*
 * Looks up the message center's pull-to-refresh layout anew on each read.
 */
package kotlinx.android.synthetic.main.activity_message_center

import android.app.Activity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gp.bet.R

val Activity.pullToRefreshLayout: SwipeRefreshLayout get() = findViewById(R.id.pullToRefreshLayout)
