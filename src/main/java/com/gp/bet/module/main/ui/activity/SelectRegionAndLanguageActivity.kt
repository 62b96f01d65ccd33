/*
 * Lets the user choose a region currency and a language from a two-column grid built from the
 * cached master data. If the cached currency list is missing or empty, it first fetches master
 * data for this device's UUID and then builds the grid. The adapter callback either asks for
 * confirmation, when a currency is already stored and a language was selected before, or stores
 * the currency and locale at once. In both cases it restarts MainActivity in a fresh task. An
 * intent extra decides whether back and up can leave the screen.
 */
package com.gp.bet.module.main.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.gp.bet.R
import com.gp.bet.base.BaseActivity
import com.gp.bet.device.DeviceHelper
import preference.PreferenceHelper
import com.gp.bet.module.main.adapter.CurrencyAdapter
import com.gp.bet.module.main.viewmodel.MainViewModel
import com.gp.bet.server.response.Currency
import com.gp.bet.util.OnCurrencySelectedListener
import com.gp.bet.util.clearLanguage
import com.gp.bet.util.clearMasterData
import com.gp.bet.util.clearSelection
import util.CurrencyHelper.getCurrency as findCurrency
import com.gp.bet.util.getSelectedLanguage
import util.CurrencyHelper.masterData
import com.gp.bet.util.selectedCurrency
import util.CurrencyHelper.setCurrency
import com.gp.bet.util.setLocale
import com.gp.bet.util.showDialog
import kotlinx.android.synthetic.main.activity_select_region.*

class SelectRegionAndLanguageActivity : BaseActivity() {

    private val viewModel: MainViewModel by viewModels()

    override fun isBackEnabled(): Boolean
        = true

    override fun getLayoutResId(): Int
        = R.layout.activity_select_region

    override fun getTitleText(): String
        = getString(R.string.region_and_language)

    // 若为 true，则当前页面可关闭，否则当前页面不可关闭
    private var isCloseable: Boolean = false
    // Id of the currently stored currency, or null when none is set; it is handed to the adapter
    // together with the stored language.
    private var currencyId: String? = null

    // Builds the adapter from the stored currency and language, wires its callback and fills the
    // grid; onCreate calls it, or the master data observer calls it after a fetch.
    fun showFragment() {
        currencyId = findCurrency()?.id
        val language = PreferenceHelper.getString(this, "APP_PREFERENCE_LANGUAGE")

        val currencyAdapter =
            CurrencyAdapter(object : OnCurrencySelectedListener {
                // isConfirm true leads to either the dialog or an immediate apply; false wipes the
                // stored currency, master data and language before applying the passed values.
                override fun onResult(isConfirm: Boolean, language: String?, currency: Currency?) {
                    if (isConfirm) {
                        Log.wtf("jordan", language)
                        val uuid = getSelectedLanguage()
                        // True only for a non-empty string: null or "" gives false and sends the
                        // flow to the immediate apply branch.
                        val isSelectLanguageFirst = uuid.isNullOrEmpty().not()

                        // Applying is deferred to ConfirmAction here, and cancelling does nothing;
                        // isCancelable false keeps the dialog from being dismissed any other way.
                        if (findCurrency() != null && isSelectLanguageFirst) {
                            this@SelectRegionAndLanguageActivity.showDialog(
                                title         = getString(R.string.app_select_region_tip),
                                message       = getString(R.string.app_select_region_title),
                                button        = getString(R.string.app_select_region_cancel),
                                buttonCancel  = getString(R.string.gr_app_logout),
                                callback      = ConfirmAction(
                                    context = this@SelectRegionAndLanguageActivity,
                                    currency = currency,
                                    language = language
                                ),
                                cancelCallback = { },
                                isCancelable  = false
                            )
                        } else {
                            // The previous selection is cleared, then the new currency and locale
                            // are stored, all before MainActivity is started, so it starts with
                            // these values.
                            clearSelection()
                            setCurrency(currency)
                            setLocale(this@SelectRegionAndLanguageActivity, language)
                            val intent = Intent(this@SelectRegionAndLanguageActivity, MainActivity::class.java)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                            finish()
                        }
                    } else {
                        selectedCurrency = null
                        clearMasterData()
                        clearLanguage()
                        setCurrency(currency)
                        setLocale(this@SelectRegionAndLanguageActivity, language)
                        val intent = Intent(this@SelectRegionAndLanguageActivity, MainActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                        finish()
                    }
                }
            }, currencyId, language)

        // setHasFixedSize tells the RecyclerView that adapter updates do not change its own size.
        val layoutManager = GridLayoutManager(this, 2)
        rvCurrencyList.layoutManager = layoutManager
        rvCurrencyList.adapter = currencyAdapter
        rvCurrencyList.setHasFixedSize(true)
        // This is null when masterData is null, and it is passed to the adapter as is.
        val currencies = masterData?.currencyList
        currencyAdapter.submitCurrencies(currencies)
    }

    override fun onBackPressed() {
        if (isCloseable) {
            super.onBackPressed()
        }
    }
    // Fetches production master data for this device's UUID. showFragment reads masterData rather
    // than the emitted value, and it runs on every emission, building a new adapter each time.
    fun updateHeader() {
        val deviceHelper = DeviceHelper.getInstance(this)
        val deviceUUID = deviceHelper.deviceUuid.toString()
        viewModel.fetchMasterData(uuid = deviceUUID, isProduction = true).observe(this, Observer {
            showFragment()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViewModel(viewModel, StateListener(this))

        // A missing extra gives false, so the screen cannot be closed and no up arrow is shown.
        isCloseable = intent.getBooleanExtra("INTENT_IS_CLOSEABLE", false)
        supportActionBar?.setDisplayHomeAsUpEnabled(isCloseable)

        // The network fetch happens only when the cached currency list is null or empty; otherwise
        // the grid is built right away.
        val currencyList = masterData?.currencyList
        if (currencyList.isNullOrEmpty()) {
            updateHeader()
        } else {
            showFragment()
        }
    }
}
