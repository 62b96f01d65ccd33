package com.gp.bet.module.main.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.gp.bet.server.response.Currency
import com.gp.bet.util.clearSelection
import com.gp.bet.util.setLocale
import util.CurrencyHelper

/** Applies a confirmed region and language, and starts the main screen again in a new task. */
class ConfirmAction(private val context: Context, private val currency: Currency?, private val language: String?) : () -> Unit {
    override fun invoke() {
        clearSelection()
        CurrencyHelper.setCurrency(currency)
        setLocale(context, language)
        context.startActivity(
            Intent(context, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        (context as? Activity)?.finish()
    }
}
