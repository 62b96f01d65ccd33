package com.gp.bet.base

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.gp.bet.R
import com.gp.bet.server.response.RootResponse
import io.reactivex.disposables.Disposable
import preference.PreferenceHelper
import retrofit2.HttpException
import util.CurrencyHelper
import java.io.IOException

/**
 * The base of the screens' view models: each holds a repository that the screen's BaseActivity
 * follows for its loading indicator, its messages and its connection errors.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    open val repository = BaseRepository(application)

    protected fun language() = repository.language()

    protected fun currency() = repository.currency()
}

open class BaseRepository(val context: Context) {
    val loadingState = MutableLiveData<LoadingState>()

    /** A message to show once; null once shown. */
    val message = MutableLiveData<String?>()

    /** True when a request failed for want of a connection, until the screen retries. */
    val connectionError = MutableLiveData<Boolean>()

    var subscription: Disposable? = null

    /** The saved language that requests carry. */
    fun language() = PreferenceHelper.getString(context, "APP_PREFERENCE_LANGUAGE")

    /** The chosen currency that requests carry. */
    fun currency() = CurrencyHelper.getCurrency()?.currency

    /** Hides the loading indicator and hands the reply on. */
    fun <T> handleResponse(value: T?, liveData: MutableLiveData<T>) {
        loadingState.value = LoadingState.DISMISS_LOADING
        liveData.value = value
    }

    /**
     * Hides the loading indicator. A failed connection offers a retry; a rejected request shows the
     * server's message.
     */
    open fun handleError(error: Throwable) {
        loadingState.value = LoadingState.DISMISS_LOADING
        if (error is IOException) {
            connectionError.value = true
        } else {
            message.value = errorReply(error)?.message ?: context.getString(R.string.somethingwentwrong)
        }
    }

    /** The server's reply to a rejected request, or null for any other failure. */
    protected fun errorReply(error: Throwable): RootResponse? =
        (error as? HttpException)?.response()?.errorBody()?.string()?.let {
            runCatching { Gson().fromJson(it, RootResponse::class.java) }.getOrNull()
        }
}
