package com.gp.bet.util

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.gp.bet.server.response.Currency
import preference.PreferenceHelper
import util.CurrencyHelper
import java.util.Locale

private const val LANGUAGE = "APP_PREFERENCE_LANGUAGE"

/** A pick on the region screen: the currency and its language, and whether it changes the saved ones. */
interface OnCurrencySelectedListener {
    fun onResult(isConfirm: Boolean, language: String?, currency: Currency?)
}

/** The chosen currency, as the session keeps it. */
var selectedCurrency: Currency?
    get() = CurrencyHelper.getCurrency()
    set(value) = CurrencyHelper.setCurrency(value)

/** Drops the home data loaded for the previous choice. */
fun clearSelection() {
    CurrencyHelper.homeCover = null
}

fun clearMasterData() {
    CurrencyHelper.masterData = null
}

fun getSelectedLanguage(): String? = PreferenceHelper.getPreferences().getString(LANGUAGE, null)

fun clearLanguage() {
    PreferenceHelper.getPreferences().edit().remove(LANGUAGE).apply()
}

/** Saves the language and makes it the app's locale; screens created from now on use it. */
fun setLocale(context: Context, language: String?) {
    PreferenceHelper.getPreferences(context).edit().putString(LANGUAGE, language).apply()
    if (language.isNullOrEmpty()) return
    val locale = Locale(language)
    Locale.setDefault(locale)
    val resources = context.applicationContext.resources
    val configuration = resources.configuration
    configuration.setLocale(locale)
    @Suppress("DEPRECATION")
    resources.updateConfiguration(configuration, resources.displayMetrics)
}

/** A two-button dialog: the button runs callback, the other one cancelCallback. */
fun Activity.showDialog(
    title: String,
    message: String,
    button: String,
    buttonCancel: String,
    callback: () -> Unit,
    cancelCallback: () -> Unit,
    isCancelable: Boolean
) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(button) { _, _ -> callback() }
        .setNegativeButton(buttonCancel) { _, _ -> cancelCallback() }
        .setCancelable(isCancelable)
        .show()
}
