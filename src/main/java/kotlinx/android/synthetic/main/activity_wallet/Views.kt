/*
 * Finds the wallet screen's views by id on each read: the refresh layout and its scroll view, the
 * four action areas, the auto-transfer switch and the balance texts.
 */
package kotlinx.android.synthetic.main.activity_wallet

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gp.bet.R

val Activity.swipeRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeRefresh)
val Activity.nestedScrollView: NestedScrollView get() = findViewById(R.id.nestedScrollView)
val Activity.transferLayout: View get() = findViewById(R.id.transferLayout)
val Activity.depositLayout: View get() = findViewById(R.id.depositLayout)
val Activity.withdrawLayout: View get() = findViewById(R.id.withdrawLayout)
val Activity.historyLayout: View get() = findViewById(R.id.historyLayout)
/**
 * Typed as CompoundButton, so any checkable button in the layout fits.
 */
val Activity.autoTransferSwitchButton: CompoundButton get() = findViewById(R.id.autoTransferSwitchButton)
val Activity.mainWalletBalanceTextView: TextView get() = findViewById(R.id.mainWalletBalanceTextView)
val Activity.walletListTextView: TextView get() = findViewById(R.id.walletListTextView)
