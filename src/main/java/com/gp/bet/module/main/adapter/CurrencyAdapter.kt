/*
 * Keeps a copy of the submitted currencies and rebuilds each card on bind: the background by
 * whether the card is the saved currency, the country and code text, then one new button per
 * language. Each button reports its language id and currency to the listener, with a flag saying
 * whether the pick differs from the saved pair.
 */
package com.gp.bet.module.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gp.bet.R
import com.gp.bet.server.response.Currency
import com.gp.bet.util.OnCurrencySelectedListener

/**
 * The region screen's cards: one per currency, with a button per language. The saved currency's
 * card and its saved language stand out. A pick tells whether it changes the saved choice.
 */
class CurrencyAdapter(
    private val listener: OnCurrencySelectedListener,
    private val currencyId: String?,
    private val language: String?
) : RecyclerView.Adapter<CurrencyAdapter.Holder>() {
    private val currencies = ArrayList<Currency>()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun submitCurrencies(list: ArrayList<Currency>?) {
        currencies.clear()
        // A null list empties the adapter.
        currencies.addAll(list.orEmpty())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = currencies.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_currency, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val currency = currencies[position]
        val view = holder.itemView
        val saved = currency.id == currencyId
        view.setBackgroundColor(ContextCompat.getColor(view.context, if (saved) R.color.colorCurrencySelected else R.color.box_background))
        view.findViewById<TextView>(R.id.currencyCountryText).text = currency.country
        view.findViewById<TextView>(R.id.currencyCodeText).text = currency.currency
        val languages = view.findViewById<LinearLayout>(R.id.currencyLanguageLayout)
        // A recycled card still holds the buttons of its last bind, so they are removed before the
        // new ones are added.
        languages.removeAllViews()
        currency.language.orEmpty().forEach { item ->
            val button = Button(view.context)
            button.text = item.label
            // Only the saved language on the saved currency's card is selected.
            button.isSelected = saved && item.id == language
            if (button.isSelected) button.setTextColor(ContextCompat.getColor(view.context, R.color.colorPrimary))
            button.setOnClickListener {
                // True means a change. With saved currency id "1" and language "en", tapping "en"
                // on card "1" gives false, while tapping "th" there, or any button on another
                // card, gives true.
                listener.onResult(!(saved && item.id == language), item.id, currency)
            }
            languages.addView(button)
        }
    }
}
