/*
 * Shows the user's referral text. loadReferral asks the API for it with the stored language and
 * current currency, then writes the returned string into referralText.
 */
package com.gp.bet.module.account.ui.activity

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import preference.PreferenceHelper
import com.gp.bet.R
import api.ApiService
import network.ApiCallHelper
import network.ServiceLocator
import util.CurrencyHelper
import com.gp.bet.base.BaseActivity
import com.gp.bet.base.LoadingState
import viewmodel.AccountViewModel

class MyReferralActivity : BaseActivity() {

    private val viewModel by viewModels<AccountViewModel>()

    override fun getLayoutResId(): Int = R.layout.activity_my_referral

    override fun isBackEnabled(): Boolean = true

    override fun getTitleText(): String = getString(R.string.referral)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bindViewModel gets the loader as its callback, and the next line calls it once for the
        // first fetch.
        bindViewModel(viewModel) {
            loadReferral()
        }
        loadReferral()
    }

    // Requests the referral data and shows it once it has loaded
    fun loadReferral() {
        val controller = viewModel.controller
        val liveData = MutableLiveData<String>()
        val api = ServiceLocator.create(ApiService::class.java)
        val language = PreferenceHelper.getString(controller.context, "APP_PREFERENCE_LANGUAGE")
        val currency = CurrencyHelper.getCurrency()?.currency
        // Loading state is set before the request, and the response reaches a fresh LiveData made
        // for each call through the controller.
        controller.loadingState.value = LoadingState.LOADING
        ApiCallHelper.execute(
            api.getReferral(language, currency),
            { controller.handleResponse(it, liveData) },
            { controller.handleError(it) }
        )
        // The observer is bound to this activity, so the text is set only while the activity is
        // active; each reload adds its own observer on its own LiveData.
        liveData.observe(this) {
            (findCachedView(R.id.referralText) as TextView).text = it
        }
    }
}
