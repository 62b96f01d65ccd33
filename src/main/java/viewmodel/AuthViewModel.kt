package viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.AuthApi
import com.gp.bet.base.BaseViewModel
import com.gp.bet.base.LoadingState
import com.gp.bet.server.response.JsonRegister
import com.gp.bet.server.response.LoginCover
import network.ApiCallHelper
import network.ServiceLocator
import request.LineRegisterRequest
import request.LoginRequest
import util.CurrencyHelper

class AuthViewModel(application: Application) : BaseViewModel(application) {
    override val repository = AuthRepository(application)

    /** Logs in; a successful login's cover, which holds the access token, is kept as the session. */
    fun login(username: String, password: String): LiveData<LoginCover?> {
        val data = MutableLiveData<LoginCover?>()
        val request = LoginRequest(
            language(),
            currency(),
            username,
            password
        )
        repository.loadingState.value = LoadingState.DISPLAY_LOADING
        ApiCallHelper.execute(
            ServiceLocator.create(AuthApi::class.java).login(request),
            {
                CurrencyHelper.setLoginCover(it.data)
                repository.handleResponse(it.data, data)
            },
            { repository.handleError(it) }
        )
        return data
    }

    /**
     * Registers, or logs in, with a LINE account at once; the login that the server answers is kept
     * as the session and handed on through the repository's registerLineResultLiveData.
     */
    fun registerLine(request: LineRegisterRequest, mobile: String? = null): LiveData<JsonRegister> {
        request.mobile = mobile
        repository.loadingState.value = LoadingState.DISPLAY_LOADING
        ApiCallHelper.execute(
            ServiceLocator.create(AuthApi::class.java).registerLine(request),
            {
                CurrencyHelper.setLoginCover(it.data)
                repository.handleResponse(it, repository.registerLineResultLiveData)
            },
            { repository.onApiError(it) }
        )
        return repository.registerLineResultLiveData
    }
}
