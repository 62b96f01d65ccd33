/*
 * Shows the deposit screen and loads deposit master data for the saved language and the current
 * currency, keeping the result for the options menu. loadDepositData runs in onCreate and again on
 * each REFRESH_BALANCE event. Its observer clears the loading state, stores the result and calls
 * invalidateOptionsMenu, which rebuilds the menu from that data. The info item is inflated only
 * when the master data has a non-empty importantNotice list, and clicking it opens
 * ImportantNoticeDialog with that list.
 */
package com.gp.bet.module.wallet.ui.activity

import org.greenrobot.eventbus.Subscribe
import android.os.Bundle
import android.view.Menu
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2
import api.WalletApi
import com.gp.bet.util.ActionType
import com.gp.bet.base.BaseActivity
import com.gp.bet.base.LoadingState
import com.gp.bet.R
import com.gp.bet.server.response.Currency
import com.gp.bet.server.response.DepositMasterDataCover
import com.gp.bet.util.ActionEvent
import com.jakewharton.rxbinding2.view.RxMenuItem
import dialog.ImportantNoticeDialog
import java.util.concurrent.TimeUnit
import network.ApiCallHelper
import network.ServiceLocator
import preference.PreferenceHelper
import util.CurrencyHelper
import viewmodel.WalletViewModel

/**
 *
 * Wallet Deposit Module
 *
 */
class DepositActivityV2 : BaseActivity() {

    companion object {
        const val defaultCode = 0
    }

    private val viewModel: WalletViewModel by viewModels()
    /**
     * Null until the first response arrives, and set back to null when the call fails, which
     * leaves the menu uninflated.
     */
    private var depositMasterData: DepositMasterDataCover? = null
    private var pageChangeListener: ViewPager2.OnPageChangeCallback? = null

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_deposit_v2
    }

    override fun getTitleText(): String {
        return getString(R.string.deposit)
    }

    private fun loadDepositData() {
        val depositRepository = viewModel.repository
        // Each call creates a new LiveData that the request callbacks write into and the observer
        // below reads, so every refresh adds a fresh observer tied to this activity's lifecycle.
        val masterDataLiveData = MutableLiveData<DepositMasterDataCover?>()
        val walletApi = ServiceLocator.create(WalletApi::class.java)
        val language = PreferenceHelper.getString(depositRepository.context, "APP_PREFERENCE_LANGUAGE")
        val currency: Currency? = CurrencyHelper.getCurrency()
        // Loading shows from here until the observer sets DISMISS_LOADING, which happens on both
        // success and failure because each callback sets a value.
        depositRepository.loadingState.value = LoadingState.LOADING
        ApiCallHelper.execute(
            walletApi.getDepositMasterData(language, currency?.currency),
            { masterDataLiveData.value = it.data },
            { masterDataLiveData.value = null }
        )
        masterDataLiveData.observe(this) {
            depositRepository.loadingState.value = LoadingState.DISMISS_LOADING
            depositMasterData = it
            invalidateOptionsMenu()
        }
    }

    /**
     * Handles ActionEvent posts; only REFRESH_BALANCE does any work, reloading the master data.
     */
    @Subscribe
    fun onEvent(actionEvent: ActionEvent) {
        when (actionEvent.action) {
            ActionType.REFRESH_BALANCE -> loadDepositData()
            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViewModel(viewModel) { }
        loadDepositData()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Both null checks are needed because importantNotice can be null even when the data is
        // present; an empty list also leaves the menu uninflated.
        if (depositMasterData != null && depositMasterData?.importantNotice != null) {
            if (depositMasterData!!.importantNotice?.size!! > 0) {
                menuInflater.inflate(R.menu.action_menu_page_container_refresh, menu)
                val onItemClick: (Int) -> Unit = { itemId ->
                    if (itemId == R.id.action_icon_info) {
                        depositMasterData?.let {
                            val dialog = ImportantNoticeDialog()
                            dialog.arguments = Bundle().apply {
                                putSerializable("INTENT_LIST", it.importantNotice)
                            }
                            dialog.show(
                                supportFragmentManager,
                                ImportantNoticeDialog::class.java.simpleName
                            )
                        }
                    }
                }
                // Every inflated item gets its own throttled click subscription, but only
                // action_icon_info triggers anything.
                for (index in 0 until menu.size()) {
                    val menuItem = menu.getItem(index)
                    // Only the first click within one second is handled
                    RxMenuItem.clicks(menuItem).throttleFirst(1L, TimeUnit.SECONDS)
                        .subscribe { onItemClick(menuItem.itemId) }
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (pageChangeListener != null && findViewById<ViewPager2>(R.id.viewPagerContainer) != null) {
            findViewById<ViewPager2>(R.id.viewPagerContainer).unregisterOnPageChangeCallback(
                pageChangeListener!!
            )
        }
    }

}
