package com.gp.bet.module.wallet.ui.adapter

import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gp.bet.R
import com.gp.bet.server.response.History
import java.util.Locale

/** The history pager's page: one line per row of a page of the member's history. */
class HistoryPageAdapter(private val history: History?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val page = ScrollView(parent.context)
        page.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        page.addView(TextView(parent.context).apply { setPadding(32, 32, 32, 32) })
        return object : RecyclerView.ViewHolder(page) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val text = (holder.itemView as ScrollView).getChildAt(0) as TextView
        text.text = history?.data.orEmpty().joinToString("\n\n") {
            val amount = String.format(Locale.US, "%s %.2f", it.currency.orEmpty(), it.amount ?: 0.0)
            listOfNotNull(it.createdAt, it.transactionType, it.fromWallet?.let { from -> "$from -> ${it.toWallet}" }, it.bankName, it.promoName, amount, it.status)
                .joinToString("  ")
        }.ifEmpty { text.context.getString(R.string.wallet_history_empty) }
    }
}
