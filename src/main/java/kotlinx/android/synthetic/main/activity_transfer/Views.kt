/*
 * Finds the transfer screen's views by id on each read: the loading overlay, the promotion
 * drop-down and code field, the balance and more-info texts, the source and target wallet
 * drop-downs, and the amount field.
 */
package kotlinx.android.synthetic.main.activity_transfer

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.gp.bet.R
import com.gp.bet.common.view.CustomDropDownView
import com.gp.bet.common.view.CustomEditTextView

val Activity.layout_loading_state: View get() = findViewById(R.id.layout_loading_state)
val Activity.promoDropDownView: CustomDropDownView get() = findViewById(R.id.promoDropDownView)
val Activity.promoEditText: CustomEditTextView get() = findViewById(R.id.promoEditText)
val Activity.moreInfoTextView: TextView get() = findViewById(R.id.moreInfoTextView)
val Activity.balanceTextView: TextView get() = findViewById(R.id.balanceTextView)
val Activity.fromWalletDropDownView: CustomDropDownView get() = findViewById(R.id.fromWalletDropDownView)
val Activity.toWalletDropDownView: CustomDropDownView get() = findViewById(R.id.toWalletDropDownView)
val Activity.amountEditText: CustomEditTextView get() = findViewById(R.id.amountEditText)
