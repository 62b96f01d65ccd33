/*
 * Shows wallet history in a ViewPager2 and pages through it with the view model. loadHistory
 * fetches the first pageSize rows and installs a new HistoryPageAdapter whose callback calls
 * loadMore. loadMore requests page pageNumber + 1 and adds the rows to that same adapter. onEvent
 * turns swiping off on LOAD_MORE and back on at LOAD_COMPLETE, so the pager cannot be swiped while
 * a page loads.
 */
package com.gp.bet.module.wallet.ui.activity

import org.greenrobot.eventbus.Subscribe
import android.os.Bundle
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.gp.bet.util.ActionType
import com.gp.bet.base.BaseActivity
import com.gp.bet.R
import com.gp.bet.util.ActionEvent
import com.gp.bet.module.wallet.ui.adapter.HistoryPageAdapter
import viewmodel.WalletViewModel
import org.greenrobot.eventbus.EventBus

class HistoryActivity : BaseActivity() {
    companion object {
        const val defaultCode = 0
    }

    private val viewModel: WalletViewModel by viewModels()

    private val pageSize = 10
    /**
     * Holds the last page the server reported. It keeps its value when a response has no
     * currentPage, so, for example, a null reply after page 2 makes the next request ask for page
     * 3 again.
     */
    private var pageNumber = 0
    private var pageChangeListener: ViewPager2.OnPageChangeCallback? = null
    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_history
    }

    override fun getTitleText(): String {
        return getString(R.string.history)
    }

    /*-------------------------------- START: History options ------------------------------*/
    private fun loadHistory() {
        viewModel.getHistory("", "", "", pageSize).observe(this) {
            pageNumber = it?.history?.currentPage ?: pageNumber
            // Each emission installs a new adapter, replacing any rows that loadMore had appended.
            findViewById<ViewPager2>(R.id.historyViewPager).adapter = HistoryPageAdapter(it?.history) { loadMore() }
        }
    }

    /** The next page's rows are appended between LOAD_MORE and LOAD_COMPLETE. */
    private fun loadMore() {
        EventBus.getDefault().post(ActionEvent(ActionType.LOAD_MORE))
        // The cast below relies on loadHistory having installed a HistoryPageAdapter, which holds
        // because loadMore is called only from that adapter's callback.
        viewModel.getHistory("", "", "", pageSize, pageNumber + 1).observe(this) {
            pageNumber = it?.history?.currentPage ?: pageNumber
            (findViewById<ViewPager2>(R.id.historyViewPager).adapter as HistoryPageAdapter).append(it?.history)
            EventBus.getDefault().post(ActionEvent(ActionType.LOAD_COMPLETE))
        }
    }

    @Subscribe
    fun onEvent(actionEvent: ActionEvent) {
        when (actionEvent.action) {
            ActionType.LOAD_MORE ->
                findViewById<ViewPager2>(R.id.historyViewPager).isUserInputEnabled = false

            ActionType.LOAD_COMPLETE ->
                findViewById<ViewPager2>(R.id.historyViewPager).isUserInputEnabled = true

            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViewModel(viewModel) { }

        loadHistory()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (pageChangeListener != null && findViewById<ViewPager2>(R.id.historyViewPager) != null) {
            findViewById<ViewPager2>(R.id.historyViewPager).unregisterOnPageChangeCallback(
                pageChangeListener!!
            )
        }
    }
}
