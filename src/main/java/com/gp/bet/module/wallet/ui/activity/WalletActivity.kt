/*
 * Shows the wallet screen: it binds the shared wallet view model, requests the wallet balance once
 * on creation, and attaches click and swipe-refresh handlers to the deposit, transfer, withdraw,
 * history and auto-transfer views. loadBalance sends the balance request with the stored language
 * and the current currency. Its result reaches the activity through a per-call LiveData.
 */
package com.gp.bet.module.wallet.ui.activity

import handlers.ResultObserver
import handlers.StateObserver

import handlers.JoinNowClickHandler

import repository.FailureHandler

import wallet.SwitchListener
import wallet.CardClickListener
import wallet.WalletRefreshListener
import wallet.WalletViewModelBinder

import viewmodel.WalletViewModel

import android.os.Bundle

import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData

import preference.PreferenceHelper

import com.gp.bet.R
import com.gp.bet.server.response.GetWalletBalanceCover

import api.WalletApi

import network.ApiCallHelper
import network.ServiceLocator

import util.CurrencyHelper
import util.onClick
import util.visibilityOf

import com.gp.bet.base.BaseActivity
import com.gp.bet.base.LoadingState

import kotlinx.android.synthetic.main.activity_wallet.*

class WalletActivity : BaseActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_wallet

    override fun isBackEnabled(): Boolean = true

    override fun getTitleText(): String = getString(R.string.wallet)

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    fun loadBalance() {
        val repository = viewModel.repository
        val data = MutableLiveData<GetWalletBalanceCover>()
        val api = ServiceLocator.create(WalletApi::class.java)
        val language = PreferenceHelper.getString(repository.context, "APP_PREFERENCE_LANGUAGE")
        val currency = CurrencyHelper.getCurrency()?.currency
        // Loading is flagged before the call is sent, so observers of repository.loadingState see
        // LOADING first.
        repository.loadingState.value = LoadingState.LOADING
        ApiCallHelper.execute(api.getWalletBalance(language, currency), StateObserver(11, data), FailureHandler(repository, 0))
        // Each call creates its own LiveData and observer, so the result of a request goes only to
        // the ResultObserver attached for that request.
        data.observe(this, ResultObserver(12, this))
    }

    private val viewModel: WalletViewModel by viewModels()
    private var balance: GetWalletBalanceCover? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViewModel(
                viewModel,
                WalletViewModelBinder(this)
        )
        // The view is shown only when homeCover exists and promotionTransfer is exactly true. A
        // null homeCover or a null flag hides both the transfer card and the scroll view.
        transferLayout.visibility =
                visibilityOf(CurrencyHelper.homeCover?.promotionTransfer == true)
        nestedScrollView.visibility =
                visibilityOf(CurrencyHelper.homeCover?.promotionTransfer == true)
        loadBalance()
        autoTransferSwitchButton.onClick(SwitchListener(this, 0))
        depositLayout.onClick(CardClickListener(this, 0))
        transferLayout.onClick(JoinNowClickHandler(11, this))

        withdrawLayout.onClick(SwitchListener(this, 1))
        historyLayout.onClick(CardClickListener(this, 1))
        swipeRefresh.setOnRefreshListener(WalletRefreshListener(this))
    }
}
