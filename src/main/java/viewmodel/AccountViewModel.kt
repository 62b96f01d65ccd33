package viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.gp.bet.R
import com.gp.bet.base.BaseRepository
import com.gp.bet.base.BaseViewModel
import com.gp.bet.base.LoadingState
import com.gp.bet.server.response.GeneralError
import com.gp.bet.server.response.GetProfileCover
import com.gp.bet.server.response.JsonGetProfile
import com.gp.bet.server.response.JsonGetReferral
import com.gp.bet.util.ActionEvent
import com.gp.bet.util.ActionType
import api.ApiService
import request.UpdateProfileRequest
import network.ApiCallHelper
import network.ServiceLocator
import org.greenrobot.eventbus.EventBus

/** The account screens' view model; `controller` is its repository under another name. */
class AccountViewModel(application: Application) : BaseViewModel(application) {
    override val repository = AccountRepository(application)

    val controller: AccountRepository get() = repository
}

class AccountRepository(context: Context) : BaseRepository(context) {
    /** The field errors of the last rejected form. */
    val changePasswordResult = MutableLiveData<GeneralError?>()

    /** The message of the last rejected form. */
    val result = MutableLiveData<String?>()

    fun handleResponse(response: JsonGetProfile, liveData: MutableLiveData<GetProfileCover>) =
        handleResponse(response.data, liveData)

    fun handleResponse(response: JsonGetReferral, liveData: MutableLiveData<String>) =
        handleResponse(response.data?.referrerLink, liveData)

    /** As the base does; a rejected form also publishes its field errors and its message. */
    override fun handleError(error: Throwable) {
        val reply = errorReply(error) ?: return super.handleError(error)
        loadingState.value = LoadingState.DISMISS_LOADING
        message.value = reply.message ?: context.getString(R.string.somethingwentwrong)
        if (reply.errors != null) {
            changePasswordResult.value = reply.errors
            result.value = reply.message
        }
    }

    /** Saves the birthday; a success tells the profile screen to reload. */
    fun updateProfile(birthday: String, countryCode: String?) {
        loadingState.value = LoadingState.DISPLAY_LOADING
        subscription = ApiCallHelper.execute(
            ServiceLocator.create(ApiService::class.java).updateProfile(UpdateProfileRequest(birthday, countryCode)),
            { reply ->
                loadingState.value = LoadingState.DISMISS_LOADING
                message.value = reply.message
                EventBus.getDefault().post(ActionEvent(ActionType.SUCCESS_UPDATE_PROFILE))
            },
            { handleError(it) }
        )
    }
}
