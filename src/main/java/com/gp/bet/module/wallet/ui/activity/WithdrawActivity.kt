/*
 * Loads pre-withdrawal data for the withdrawal screen and reloads it whenever a refreshData action
 * event arrives. Each load sends the stored language and the current currency to the pre-withdraw
 * endpoint and routes success and failure through repository handlers. The result is delivered
 * through a fresh LiveData observed by WithdrawObserver.
 */
package com.gp.bet.module.wallet.ui.activity

import org.greenrobot.eventbus.Subscribe

import repository.WithdrawDataHandler
import repository.FailureHandler

import wallet.WithdrawObserver
import wallet.WithdrawViewModelBinder
import wallet.WithdrawStateObserver

import viewmodel.WalletViewModel

import android.os.Bundle

import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData

import preference.PreferenceHelper

import com.gp.bet.R
import com.gp.bet.server.response.PreWithdrawCover
import com.gp.bet.util.ActionEvent

import api.WalletApi

import network.ApiCallHelper
import network.ServiceLocator

import util.CurrencyHelper

import com.gp.bet.util.ActionType
import com.gp.bet.base.BaseActivity
import com.gp.bet.base.LoadingState

class WithdrawActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_withdraw

    override fun isBackEnabled(): Boolean = true

    override fun getTitleText(): String = getString(R.string.withdrawal)

    val viewModel: WalletViewModel by viewModels()
    private var preWithdrawCover: PreWithdrawCover? = null
    private var selectedItemId: Int? = null

    fun loadWithdrawData() {
        val repository = viewModel.repository
        val data = MutableLiveData<PreWithdrawCover>()
        val api = ServiceLocator.create(WalletApi::class.java)
        val language = PreferenceHelper.getString(repository.context, "APP_PREFERENCE_LANGUAGE")
        val currency = CurrencyHelper.getCurrency()?.currency
        // LiveData values set this way require the main thread, so loadWithdrawData must be called
        // from it.
        repository.loadingState.value = LoadingState.LOADING
        ApiCallHelper.execute(api.getPreWithdraw(language, currency), WithdrawDataHandler(repository, data, 2), FailureHandler(repository, 2))
        data.observe(this, WithdrawObserver(this, 0))
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindViewModel(
                viewModel,
                WithdrawViewModelBinder(this)
        )
        loadWithdrawData()
        viewModel.repository.balance.observe(this, WithdrawStateObserver(this, 0))
    }

    @Subscribe
    fun onEvent(event: ActionEvent) {
        val actionEvent = event.action
        when (actionEvent) {
            ActionType.refreshData -> loadWithdrawData()
            else -> {}
        }
    }
}
