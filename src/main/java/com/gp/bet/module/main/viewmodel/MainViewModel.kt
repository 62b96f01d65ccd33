package com.gp.bet.module.main.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.gp.bet.R
import com.gp.bet.base.BaseViewModel
import com.gp.bet.base.LoadingState
import com.gp.bet.server.response.HomeCover
import com.gp.bet.server.response.MasterDataCover
import com.gp.bet.server.response.UpdateMessageCenterCover
import api.ApiService
import network.ApiCallHelper
import network.ServiceLocator
import request.MessageRequest
import service.MessageApi
import util.CurrencyHelper

class MainViewModel(application: Application) : BaseViewModel(application) {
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

    /** Asks the server for the latest version and says whether it is newer than this one. */
    fun checkAppUpdate() {
        val app = getApplication<Application>()
        repository.loadingState.value = LoadingState.DISPLAY_LOADING
        ApiCallHelper.execute(
            ServiceLocator.create(ApiService::class.java).getApkVersion("android"),
            {
                repository.loadingState.value = LoadingState.DISMISS_LOADING
                val latest = it.data?.latestVer
                val current = app.packageManager.getPackageInfo(app.packageName, 0).versionName
                repository.message.value =
                    if (latest != null && isNewer(latest, current)) app.getString(R.string.app_update_available, latest, it.data?.latestApkLink)
                    else app.getString(R.string.app_update_latest)
            },
            { repository.handleError(it) }
        )
    }

    /** Compares dotted versions part by part, as numbers ("5.20.10" is newer than "5.20.9"). */
    private fun isNewer(version: String, than: String): Boolean {
        val a = version.split(".").map { it.toIntOrNull() ?: 0 }
        val b = than.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            if (a.getOrElse(i) { 0 } != b.getOrElse(i) { 0 }) return a.getOrElse(i) { 0 } > b.getOrElse(i) { 0 }
        }
        return false
    }

    /** Clears the app's cache folder and says so. */
    fun clearCache() {
        val app = getApplication<Application>()
        app.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        repository.message.value = app.getString(R.string.cache_cleared)
    }

    /** Sets the status of the member's messages that the request names ("removed" deletes them). */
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
