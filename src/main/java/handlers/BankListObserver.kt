/*
 * Fills the add-bank screen's bank list when the profile LiveData emits, and ends the swipe
 * refresh that started the load.
 */
package handlers

import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import com.gp.bet.R
import com.gp.bet.module.account.ui.activity.AddBankActivity
import com.gp.bet.server.response.JsonGetProfile
import kotlinx.android.synthetic.main.activity_add_bank.bankList
import kotlinx.android.synthetic.main.activity_add_bank.swipe_refresh_layout

/** Bank list cases, chosen by id: 0 keeps the loaded profile and lists its bank accounts. */
class BankListObserver(private val activity: AddBankActivity, private val id: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (id) {
            0 -> {
                // A value that is not a JsonGetProfile sets profileCover to null, and the list
                // then becomes empty.
                activity.profileCover = (value as? JsonGetProfile)?.data
                activity.swipe_refresh_layout.isRefreshing = false
                val rows = activity.profileCover?.userBanks.orEmpty().map {
                    // Each row is the bank_row string, formatted with the bank name, the account
                    // number and the holder name as its three arguments.
                    activity.getString(R.string.bank_row, it.bankName, it.bankAccNo, it.bankHolderName)
                }
                activity.bankList.adapter = ArrayAdapter(activity, R.layout.item_bank, rows)
            }
        }
    }
}
