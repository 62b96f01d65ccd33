package com.gp.bet.module.wallet.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.gp.bet.R
import com.gp.bet.server.response.History
import java.util.Locale

/**
 * The history pager's page: one line per row of the member's history. At the end of the list, while
 * the last page fetched is before the server's last page, it asks loadMore for the next page once,
 * until append brings that page's rows (or null, when the fetch failed).
 */
class HistoryPageAdapter(private var history: History?, private val loadMore: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val rows = ArrayList(history?.data.orEmpty())
    private var loading = false

    fun append(page: History?) {
        loading = false
        if (page == null) return
        history = page
        rows.addAll(page.data.orEmpty())
        // With a payload the same page is bound again, so the list keeps its scroll position.
        notifyItemChanged(0, page)
    }

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val page = NestedScrollView(parent.context)
        page.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        page.addView(TextView(parent.context).apply { setPadding(32, 32, 32, 32) })
        // The end is reached by scrolling, or at once when the rows do not fill the page.
        val atEnd = {
            if (!page.canScrollVertically(1) && !loading && (history?.currentPage ?: 0) < (history?.lastPage ?: 0)) {
                loading = true
                loadMore()
            }
        }
        page.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> atEnd() })
        page.viewTreeObserver.addOnGlobalLayoutListener { atEnd() }
        return object : RecyclerView.ViewHolder(page) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val text = (holder.itemView as NestedScrollView).getChildAt(0) as TextView
        text.text = rows.joinToString("\n\n") {
            val amount = String.format(Locale.US, "%s %.2f", it.currency.orEmpty(), it.amount ?: 0.0)
            listOfNotNull(it.createdAt, it.transactionType, it.fromWallet?.let { from -> "$from -> ${it.toWallet}" }, it.bankName, it.promoName, amount, it.status)
                .joinToString("  ")
        }.ifEmpty { text.context.getString(R.string.wallet_history_empty) }
    }
}
