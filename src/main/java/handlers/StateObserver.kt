package handlers

import androidx.lifecycle.MutableLiveData
import com.gp.bet.module.account.ui.activity.AddBankActivity
import com.gp.bet.server.response.JsonGetWalletBalance
import io.reactivex.functions.Consumer

/**
 * Cases chosen by id, used as a screen's reload callback or as a request's success callback: 11
 * hands the wallet balances on to their LiveData, 18 reloads the bank list.
 */
class StateObserver(private val id: Int, private val target: Any) : () -> Unit, Consumer<Any> {
    override fun invoke() {
        when (id) {
            18 -> (target as AddBankActivity).fetchBankList()
        }
    }

    override fun accept(value: Any) {
        when (id) {
            @Suppress("UNCHECKED_CAST")
            11 -> (target as MutableLiveData<Any?>).value = (value as JsonGetWalletBalance).data
        }
    }
}
