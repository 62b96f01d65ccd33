package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.gp.bet.base.BaseRepository
import com.gp.bet.base.LoadingState
import com.gp.bet.server.response.JsonRegister
import com.gp.bet.server.response.RootResponse

/** The log-in screens' repository: besides the base's states, the result of a LINE registration. */
class AuthRepository(context: Context) : BaseRepository(context) {
    /** Set only by a successful LINE registration. */
    val registerLineResultLiveData = MutableLiveData<JsonRegister>()

    /** Hides the loading and shows the server's answer. */
    fun onForgotPasswordSuccess(response: RootResponse) {
        loadingState.value = LoadingState.DISMISS_LOADING
        message.value = response.message
    }

    fun onApiError(error: Throwable) = handleError(error)
}
