/*
 * Signs a user up through LINE with the access token, user id and expiry passed in the intent.
 * When the screen is not opened from login, registration is sent as soon as it opens. Otherwise it
 * shows a form prefilled from the LINE profile, and the join button sends the same request plus
 * the typed mobile number. Both paths share one result LiveData on the repository, and any value
 * on it closes the screen with RESULT_OK. The selected currency supplies the flag image and the
 * dialing code shown before the mobile field.
 */
package com.gp.bet.module.authentication.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import com.gp.bet.base.BaseActivity
import com.bumptech.glide.Glide
import com.gp.bet.R
import com.gp.bet.common.view.CustomEditTextView
import com.gp.bet.server.response.LineAuthenticateCover
import com.gp.bet.device.DeviceHelper
import request.LineRegisterRequest
import preference.PreferenceHelper
import util.CurrencyHelper
import util.onClick
import util.setSpannableClick
import viewmodel.AuthViewModel

@Suppress("DEPRECATION")
class LineRegisterActivity : BaseActivity() {
    private val viewModel: AuthViewModel by viewModels()

    /**
     * These are filled from intent extras in onCreate and reused by the join button's request.
     */
    var lineAccessToken: String? = null
    var lineUserId: String? = null
    var expiresIn: Long? = null
    var lineAuthenticateCover: LineAuthenticateCover? = null
    var userLineId: String? = null

    override fun isBackEnabled(): Boolean = true

    override fun getLayoutResId(): Int = R.layout.activity_line_register_layout

    override fun getTitleText(): String = getString(R.string.line_deposit)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViewModel(viewModel, null)
        lineAccessToken = intent.getStringExtra("INTENT_LINE_ACCESS_TOKEN")
        lineUserId = intent.getStringExtra("INTENT_LINE_USER_ID")
        // getLongExtra returns 0 when the extra is missing, so expiresIn is never null here, and
        // the request then carries "0".
        expiresIn = intent.getLongExtra("INTENT_LINE_EXPIRES_IN", 0)
        // The safe cast gives null if the extra is absent or of another type, and then the prefill
        // checks below skip every field.
        lineAuthenticateCover = intent.getSerializableExtra("INTENT_OBJECT") as? LineAuthenticateCover
        // A missing flag reads as false, so by default the request is sent at once.
        val fromLogin = intent.getBooleanExtra("INTENT_FROM_LOGIN", false)

        // Without the login flag, registration is sent at once with the LINE token data; the empty
        // observer does nothing, the one below ends the screen. With the flag, the user info form is shown
        // and prefilled instead.
        if (!fromLogin) {
            viewModel.registerLine(
                LineRegisterRequest(
                    PreferenceHelper.getString(this, "APP_PREFERENCE_LANGUAGE"),
                    CurrencyHelper.getCurrency()?.currency,
                    lineAccessToken,
                    lineUserId,
                    expiresIn.toString(),
                    Build.MODEL,
                    Build.VERSION.SDK_INT.toString(),
                    DeviceHelper.getInstance(this).deviceUuid.toString())).observe(this) {

            }
        } else {
            findViewById<LinearLayout>(R.id.userInfoLayout).visibility = View.VISIBLE
            userLineId = lineAuthenticateCover?.userLineId
            // The username is filled in only when LINE supplied a non-empty one, so the field
            // keeps any existing text otherwise.
            if (!lineAuthenticateCover?.username.isNullOrEmpty()) {
                findViewById<CustomEditTextView>(R.id.username).editTextText = lineAuthenticateCover?.username
            }
            // An email that came from LINE is shown and locked. Without one, the field stays
            // editable so the user can type an address.
            if (!lineAuthenticateCover?.lineEmail.isNullOrEmpty()) {
                findViewById<CustomEditTextView>(R.id.email).editTextText = lineAuthenticateCover?.lineEmail
                findViewById<CustomEditTextView>(R.id.email).editTextEnable = false
            } else {
                findViewById<CustomEditTextView>(R.id.email).editTextEnable = true
            }
        }

        // Both values come from the current currency and are null when there is none. A null or
        // empty flag skips the image load, and a null code leaves the TextView blank.
        val flag = CurrencyHelper.getCurrency()?.flag
        val mobileCode = CurrencyHelper.getCurrency()?.mobileCode

        if (!TextUtils.isEmpty(flag)) {
            Glide.with(this).load(flag).into(findViewById<ImageView>(R.id.countryFlag))
        }
        findViewById<TextView>(R.id.mobileCode).text = mobileCode

        findViewById<CustomEditTextView>(R.id.mobile).visibility = View.VISIBLE
        // LinkMovementMethod is needed for clickable spans in this text to react to taps.
        findViewById<TextView>(R.id.tncTextView).movementMethod = LinkMovementMethod.getInstance()

        findViewById<TextView>(R.id.tncTextView).text =
            SpannableString(findViewById<TextView>(R.id.tncTextView).text).apply {
                // The clickable span is coloured with this fixed hex value.
                setSpannableClick(findViewById<TextView>(R.id.tncTextView), this, Color.parseColor("#14b3e5")) {
                }
            }

        // The request is rebuilt on each tap, so language, currency and device values are read
        // fresh. The mobile field's text is passed as a separate second argument.
        findViewById<AppCompatButton>(R.id.joinNowButton).onClick { viewModel.registerLine(
            LineRegisterRequest(
                PreferenceHelper.getString(this, "APP_PREFERENCE_LANGUAGE"),
                CurrencyHelper.getCurrency()?.currency,
                lineAccessToken,
                lineUserId,
                expiresIn.toString(),
                Build.MODEL,
                Build.VERSION.SDK_INT.toString(),
                DeviceHelper.getInstance(this).deviceUuid.toString()),
            findViewById<CustomEditTextView>(R.id.mobile).editTextText) }

        // The observer is bound to this activity's lifecycle, so it sees results from both the
        // early call and the join button. Each emitted value ends the screen successfully.
        viewModel.repository.registerLineResultLiveData.observe(this) {
            setResult(RESULT_OK)
            finish()
        }
    }

    companion object {
        const val OPTION_COMPLETED: Int = 0
    }
}
