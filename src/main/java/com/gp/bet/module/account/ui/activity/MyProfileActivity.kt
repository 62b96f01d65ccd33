/*
 * Shows the user's profile screen. It fetches the profile cover from the API and keeps it for the
 * email and mobile verification screens, lets the user pick a birthday, and sends that birthday
 * with a country code to the view model's controller for update. loadProfile runs on create and is
 * also handed to bindViewModel. It runs again when an ActionEvent with SUCCESS_UPDATE_PROFILE
 * arrives, so a saved update is followed by a fresh fetch. The two email option rows share two
 * styling helpers, which switch the tapped row to the active look and return the other to plain.
 */
package com.gp.bet.module.account.ui.activity

import org.greenrobot.eventbus.Subscribe
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import preference.PreferenceHelper
import com.gp.bet.R
import com.gp.bet.server.response.GetProfileCover
import com.gp.bet.util.ActionEvent
import api.ApiService
import network.ApiCallHelper
import network.ServiceLocator
import util.CurrencyHelper
import util.onClick as setClickListener
import com.gp.bet.util.ActionType
import com.gp.bet.base.BaseActivity
import com.gp.bet.base.LoadingState
import viewmodel.AccountViewModel
import java.util.Calendar
import java.util.Locale

class MyProfileActivity : BaseActivity() {

    private val viewModel by viewModels<AccountViewModel>()

    /**
     * Filled only by the observer in loadProfile; both verify taps read it, so they pass along the
     * last profile delivered.
     */
    private var profileCover: GetProfileCover? = null
    /**
     * No code in this class assigns it, so updateProfile receives null as its country code.
     */
    private var countryCode: String? = null

    override fun getLayoutResId(): Int = R.layout.activity_my_profile

    override fun isBackEnabled(): Boolean = true

    override fun getTitleText(): String = getString(R.string.my_profile)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bindViewModel gets the loader as its callback, and the next line also calls it once for
        // the first fetch.
        bindViewModel(viewModel) {
            loadProfile()
        }
        loadProfile()

        (findCachedView(R.id.unverifiedEmailText) as TextView).setClickListener {
            val intent = Intent(this, VerifyEmailActivity::class.java)
            // profileCover stays null until the first load delivers, so an early tap sends a null
            // extra; VerifyEmailActivity then shows an error and closes.
            intent.putExtra("INTENT_STRING", profileCover?.email)
            startActivity(intent)
        }

        (findCachedView(R.id.unverifiedMobileText) as TextView).setClickListener {
            val intent = Intent(this, VerifyMobileActivity::class.java)
            // Same extra key as the email screen; VerifyMobileActivity reads INTENT_STRING and
            // closes when the value is null or empty.
            intent.putExtra("INTENT_STRING", profileCover?.mobile)
            startActivity(intent)
        }

        // Lets the user pick a birthday date
        (findCachedView(R.id.birthdayEditText) as EditText).setClickListener {
            // A new Calendar holds the current date, so the dialog opens on today.
            val calendar = Calendar.getInstance()
            // DatePickerDialog reports months from 0, hence month + 1 in the listener; Locale.US
            // keeps ASCII digits, and the padding turns month index 0 and day 7 into -01-07 after
            // a four-digit year.
            DatePickerDialog(
                this,
                { _, year, month, dayOfMonth ->
                    (findCachedView(R.id.birthdayEditText) as EditText).setText(
                        String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth)
                    )
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        // Highlights the tapped option and resets the other one
        (findCachedView(R.id.tv_email_unverify) as LinearLayout).setOnClickListener {
            // Both helpers get null for the image and text, so only the row background changes;
            // as? yields null for a view that is not a LinearLayout, and the ?. calls then do
            // nothing.
            applyActiveStyle(findCachedView(R.id.tv_email_unverify) as? LinearLayout, null, null)
            applyBackgroundStyle(findCachedView(R.id.tv_email_verify) as? LinearLayout, null, null)
        }

        (findCachedView(R.id.tv_email_verify) as LinearLayout).setOnClickListener {
            applyActiveStyle(findCachedView(R.id.tv_email_verify) as? LinearLayout, null, null)
            applyBackgroundStyle(findCachedView(R.id.tv_email_unverify) as? LinearLayout, null, null)
        }

        (findCachedView(R.id.updateButton) as AppCompatButton).setClickListener {
            // The birthday goes as the field's raw text, which is empty if no date was picked; the
            // refreshed profile arrives later through onEvent.
            val birthday = (findCachedView(R.id.birthdayEditText) as EditText).text.toString()
            viewModel.controller.updateProfile(birthday, countryCode)
        }
    }

    // Requests the profile and keeps it once it has loaded
    fun loadProfile() {
        val controller = viewModel.controller
        val liveData = MutableLiveData<GetProfileCover>()
        val api = ServiceLocator.create(ApiService::class.java)
        // Language comes from the stored preference and currency is null when CurrencyHelper has
        // none; both are passed to getProfile as they are.
        val language = PreferenceHelper.getString(controller.context, "APP_PREFERENCE_LANGUAGE")
        val currency = CurrencyHelper.getCurrency()?.currency
        // Loading state is set before the request starts, so it is already in place when either
        // controller handler runs.
        controller.loadingState.value = LoadingState.LOADING
        ApiCallHelper.execute(
            api.getProfile(language, currency),
            { controller.handleResponse(it, liveData) },
            { controller.handleError(it) }
        )
        // Each call makes a new LiveData and a new observer tied to this activity's lifecycle, so
        // every reload delivers only its own response into profileCover.
        liveData.observe(this) {
            profileCover = it
        }
    }

    /**
     * Returns a row to its plain look: a white background, with primary-500 on the icon tint and
     * the text; any null view is skipped.
     */
    fun applyBackgroundStyle(
        card_phone: LinearLayout?,
        iv_indicator_image: ImageView?,
        tv_verify_uuid: TextView?,
    ) {
        card_phone?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white))
        iv_indicator_image?.setColorFilter(ContextCompat.getColor(this, R.color.color_primary_500))
        tv_verify_uuid?.setTextColor(ContextCompat.getColor(this, R.color.color_primary_500))
    }

    /**
     * Opposite of applyBackgroundStyle: a primary-500 drawable background, with white on the icon
     * and the text.
     */
    fun applyActiveStyle(
        card_phone: LinearLayout?,
        iv_indicator_image: ImageView?,
        tv_verify_uuid: TextView?,
    ) {
        card_phone?.background = ContextCompat.getDrawable(this, R.drawable.bg_account_primary_500)
        iv_indicator_image?.setColorFilter(ContextCompat.getColor(this, R.color.color_white))
        tv_verify_uuid?.setTextColor(ContextCompat.getColor(this, R.color.color_white))
    }

    /**
     * Only SUCCESS_UPDATE_PROFILE is handled; it reloads the profile so profileCover matches the
     * saved data, and all other actions are ignored.
     */
    @Subscribe
    fun onEvent(event: ActionEvent) {
        when (event.action) {
            ActionType.SUCCESS_UPDATE_PROFILE -> {
                loadProfile()
            }
            else -> {}
        }
    }
}
