/*
 * Wallet requests all go through one private request helper. It sets the repository's loading
 * state, runs the call and publishes the mapped data, or null on failure, into a fresh LiveData.
 * Transfers and withdrawals also show the server's message and ask WalletRepository to refresh its
 * shared balance LiveData. That refresh ignores failures.
 */
package viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.gp.bet.base.BaseRepository
import com.gp.bet.base.BaseViewModel
import com.gp.bet.base.LoadingState
import com.gp.bet.server.response.AutoTransferCover
import com.gp.bet.server.response.GetWalletBalanceCover
import com.gp.bet.server.response.PreTransferCover
import com.gp.bet.server.response.RootResponse
import com.gp.bet.server.response.TransferCover
import com.gp.bet.server.response.WalletHistoryCover
import com.gp.bet.server.response.WithdrawCover
import api.WalletApi
import io.reactivex.Observable
import network.ApiCallHelper
import network.ServiceLocator
import request.AutoTransferRequest
import request.TransferRequest
import request.WithdrawRequest

/** The wallet screens' requests; each answers a new LiveData: the reply's data, or null on failure. */
class WalletViewModel(application: Application) : BaseViewModel(application) {
    override val repository = WalletRepository(application)

    /**
     * A getter, so every access asks ServiceLocator for the API again.
     */
    private val api get() = ServiceLocator.create(WalletApi::class.java)

    /** The wallets and promotions to transfer with; the screen's load also refreshes the balances. */
    fun fetchTransferData(isConfirm: Boolean): LiveData<PreTransferCover?> {
        // Only the screen's first load, with isConfirm false, refreshes the balances and uses the
        // LOADING state; the confirm's reload uses DISPLAY_LOADING instead.
        if (!isConfirm) repository.refreshBalance()
        return request(if (isConfirm) LoadingState.DISPLAY_LOADING else LoadingState.LOADING, api.getPreTransfer(language(), currency())) { it.data }
    }

    /**
     * Passes moves as true, so a success shows the server's message and refreshes the balances;
     * setAutoTransfer and getHistory do not.
     */
    fun transfer(from: String?, to: String?, amount: Double?, promotionId: String?, promoCode: String?): LiveData<ArrayList<TransferCover>?> =
        request(LoadingState.DISPLAY_LOADING, api.transfer(TransferRequest(language(), currency(), from, to, amount, promotionId, promoCode)), true) { it.data }

    fun withdraw(bankId: Int?, amount: Double?): LiveData<WithdrawCover?> =
        request(LoadingState.DISPLAY_LOADING, api.withdraw(WithdrawRequest(language(), currency(), bankId, amount)), true) { it.data }

    fun setAutoTransfer(on: Boolean): LiveData<AutoTransferCover?> =
        request(LoadingState.DISPLAY_LOADING, api.setAutoTransfer(AutoTransferRequest(language(), currency(), on))) { it.data }

    fun getHistory(type: String, startDate: String, endDate: String, pageSize: Int, page: Int = 1): LiveData<WalletHistoryCover?> =
        request(LoadingState.LOADING, api.getHistory(language(), currency(), type, startDate, endDate, pageSize, page)) { it.data }

    /** A money movement tells the server's message and refreshes the balances. */
    private fun <R : RootResponse, T> request(state: LoadingState, call: Observable<R>, moves: Boolean = false, data: (R) -> T?): LiveData<T?> {
        val result = MutableLiveData<T?>()
        repository.loadingState.value = state
        ApiCallHelper.execute(call, {
            repository.handleResponse(data(it), result)
            if (moves) {
                repository.message.value = it.message
                // The balances are fetched again so the shown amounts follow the transfer or
                // withdrawal.
                repository.refreshBalance()
            }
        }, {
            repository.handleError(it)
            // Posting null on failure lets callers such as SwitchListener undo the change they
            // made.
            result.value = null
        })
        return result
    }
}

/**
 * Holds the balance LiveData that refreshBalance fills; the loading state and message come from
 * BaseRepository.
 */
class WalletRepository(context: Context) : BaseRepository(context) {
    /** The member's wallet balances, as last fetched. */
    val balance = MutableLiveData<GetWalletBalanceCover?>()

    fun refreshBalance() {
        val call = ServiceLocator.create(WalletApi::class.java).getWalletBalance(
            language(), currency()
        )
        // A failed refresh keeps the balances shown; the screen's own request tells of the failure.
        ApiCallHelper.execute(call, { balance.value = it.data }, { })
    }
}
