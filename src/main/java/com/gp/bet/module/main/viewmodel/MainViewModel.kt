package com.gp.bet.module.main.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.gp.bet.base.BaseViewModel
import com.gp.bet.base.LoadingState
import com.gp.bet.server.response.HomeCover
import com.gp.bet.server.response.MasterDataCover
import com.gp.bet.server.response.UpdateMessageCenterCover
import d6.ApiService
import network.ApiCallHelper
import network.ServiceLocator
import preference.PreferenceHelper
import request.MessageRequest
import service.MessageApi
import util.CurrencyHelper

class MainViewModel(application: Application) : BaseViewModel(application) {
    private fun language() = PreferenceHelper.getString(getApplication(), "APP_PREFERENCE_LANGUAGE")

    private fun currency() = CurrencyHelper.getCurrency()?.currency

    /** The home data for the saved language and currency; the loading blocks the screen only when asked. */
    fun load(showLoading: Boolean): LiveData<HomeCover?> {
        val data = MutableLiveData<HomeCover?>()
        if (showLoading) repository.loadingState.value = LoadingState.DISPLAY_LOADING
        ApiCallHelper.execute(
            ServiceLocator.create(ApiService::class.java).getHome(language(), currency()),
            { repository.handleResponse(it.data, data) },
            { repository.handleError(it) }
        )
        return data
    }

    /** Registers this device; the master data that the server answers is kept for the session. */
    fun fetchMasterData(uuid: String, isProduction: Boolean): LiveData<MasterDataCover?> {
        val data = MutableLiveData<MasterDataCover?>()
        repository.loadingState.value = LoadingState.DISPLAY_LOADING
        ApiCallHelper.execute(
            ServiceLocator.create(ApiService::class.java).getMasterData(uuid, isProduction),
            {
                CurrencyHelper.masterData = it.data
                repository.handleResponse(it.data, data)
            },
            { repository.handleError(it) }
        )
        return data
    }

    /** Gives the member's messages that the request names the status ("removed" deletes them). */
    fun deleteMessages(status: String, request: MessageRequest): LiveData<UpdateMessageCenterCover?> {
        val data = MutableLiveData<UpdateMessageCenterCover?>()
        repository.loadingState.value = LoadingState.DISPLAY_LOADING
        ApiCallHelper.execute(
            ServiceLocator.create(MessageApi::class.java).updateMessages(status, request),
            { repository.handleResponse(it.data, data) },
            { repository.handleError(it) }
        )
        return data
    }
}
