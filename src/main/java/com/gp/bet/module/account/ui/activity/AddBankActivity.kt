/*
 * Shows the user's bank list and lets them open the add-bank flow from an edit menu item. Both
 * requests follow the same path: read the saved language and current currency, set the
 * repository's loading state, run the call through ApiCallHelper with callbacks that write into a
 * new LiveData, then observe that LiveData with a handler tied to this activity. The list loads
 * once in onCreate and again whenever an ActionEvent with FETCH_BANK_LIST arrives. The edit
 * request keeps its subscription on the repository so that a repeat tap can cancel the earlier
 * one.
 */
package com.gp.bet.module.account.ui.activity

import handlers.ActivityActionListener
import handlers.ResultObserver
import handlers.StateObserver
import org.greenrobot.eventbus.Subscribe
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import preference.PreferenceHelper
import com.gp.bet.R
import com.gp.bet.server.response.GetProfileCover
import com.gp.bet.util.ActionEvent
import api.ApiService
import network.ApiCallHelper
import network.ServiceLocator
import util.CurrencyHelper
import com.gp.bet.base.BaseActivity
import com.gp.bet.base.LoadingState
import com.gp.bet.util.ActionType
import kotlinx.android.synthetic.main.activity_add_bank.*
import repository.ErrorCallback
import repository.ErrorHandler
import repository.ResponseCallback
import repository.SuccessCallback
import handlers.BankListObserver
import viewmodel.AccountViewModel

class AddBankActivity : BaseActivity() {
    private val viewModel: AccountViewModel by viewModels()
    var profileCover: GetProfileCover? = null
    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_add_bank
    }

    override fun getTitleText(): String {
        return getString(R.string.bank)
    }

    /**
     * The list loads once on creation; later reloads come through FETCH_BANK_LIST events, and
     * swipe-refresh gestures are passed to ActivityActionListener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViewModel(viewModel, StateObserver(18, this))
        fetchBankList()
        swipe_refresh_layout.setOnRefreshListener(ActivityActionListener(28, this))
    }
    /**
     * Each call makes a fresh LiveData, so the observer added at the end only ever sees this
     * request's result and not the result of an earlier refresh.
     */
    fun fetchBankList() {
        val repository = viewModel.repository
        val liveData = MutableLiveData<Any>()
        val apiService = ServiceLocator.create(ApiService::class.java)
        val language = PreferenceHelper.getString(repository.context, "APP_PREFERENCE_LANGUAGE")
        val currency = CurrencyHelper.getCurrency()?.currency
        // The loading state is set before the request starts, so it already shows while the call
        // is running.
        repository.loadingState.value = LoadingState.LOADING
        ApiCallHelper.execute(
            apiService.getBankList(language, currency),
            SuccessCallback(repository, liveData, 1),
            ErrorCallback(repository, 2)
        )
        // Attaching the observer after execute is fine because LiveData hands its latest value to
        // a new observer once the activity is active, so an early result still arrives.
        liveData.observe(this, BankListObserver(this, 0))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.item_edit -> {
                val repository = viewModel.repository
                val liveData = MutableLiveData<Any>()
                val apiService = ServiceLocator.create(ApiService::class.java)
                // Drop any request that is still running before starting a new one
                repository.subscription?.dispose()
                val language = PreferenceHelper.getString(repository.context, "APP_PREFERENCE_LANGUAGE")
                val currency = CurrencyHelper.getCurrency()?.currency
                // This path uses DISPLAY_LOADING, while the bank-list fetch uses LOADING.
                repository.loadingState.value = LoadingState.DISPLAY_LOADING
                // The handle is kept so the dispose above can cancel it on the next tap;
                // fetchBankList does not store its handle, so a list fetch is never cancelled
                // here.
                repository.subscription = ApiCallHelper.execute(
                    apiService.getAddBankInfo(language, currency),
                    ResponseCallback(repository, liveData, 1),
                    ErrorHandler(repository, 1)
                )
                liveData.observe(this, ResultObserver(25, this))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    /**
     * EventBus calls this for each posted ActionEvent while the activity is registered; only
     * FETCH_BANK_LIST triggers work, and every other action is ignored.
     */
    @Subscribe
    fun onEvent(event: ActionEvent) {
        when (event.action) {
            ActionType.FETCH_BANK_LIST -> fetchBankList()
            else -> {

            }
        }
    }

    /**
     * Inflating menu_edit provides the item_edit entry that onOptionsItemSelected handles.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit, menu)
        return super.onCreateOptionsMenu(menu)
    }
}
