/*
 * Checks the username and email typed on the forgot-password screen and, once they pass, sends a
 * reset request through the auth API. The outcome goes to the view model's repository. The check,
 * the loading state and the call all happen inside the reset button's click handler. Errors are
 * shown on the field that failed.
 */
package com.gp.bet.module.authentication.ui.activity

import android.os.Bundle
import android.util.Patterns
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import api.AuthApi
import com.gp.bet.base.BaseActivity
import com.gp.bet.base.LoadingState
import com.gp.bet.R
import com.gp.bet.common.view.CustomEditTextView
import network.ServiceLocator
import network.ApiCallHelper
import request.ForgotPasswordRequest
import preference.PreferenceHelper
import util.CurrencyHelper
import util.onClick
import viewmodel.AuthViewModel

@Suppress("DEPRECATION")
class ForgotPasswordActivity : BaseActivity() {
    private val viewModel: AuthViewModel by viewModels()

    override fun isBackEnabled(): Boolean = true

    override fun getLayoutResId(): Int = R.layout.activity_forgot_password_layout

    override fun getTitleText(): String = getString(R.string.forgot_password)

    /**
     * The checks run in order, and only the first one that fails marks its field and takes focus.
     * For example, username "abc" with email "x@" passes the two empty checks, then fails the
     * pattern check and shows the invalid-email message.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViewModel(viewModel, null)
        val sendButton = findViewById<AppCompatButton>(R.id.resetPasswordButton)
        sendButton.onClick {
            when {
                findViewById<CustomEditTextView>(R.id.username).editTextText.isNullOrEmpty() -> {
                    findViewById<CustomEditTextView>(R.id.username).editTextError = getString(R.string.s_username_validate)
                    findViewById<CustomEditTextView>(R.id.username).requestFocus()
                }
                findViewById<CustomEditTextView>(R.id.email).editTextText.isNullOrEmpty() -> {
                    findViewById<CustomEditTextView>(R.id.email).editTextError = getString(R.string.s_email_validate)
                    findViewById<CustomEditTextView>(R.id.email).requestFocus()
                }
                // This branch is reached only when the email is non-empty, so an empty field gets
                // the "required" message rather than "invalid".
                !Patterns.EMAIL_ADDRESS.matcher(findViewById<CustomEditTextView>(R.id.email).editTextText).matches() -> {
                    findViewById<CustomEditTextView>(R.id.email).editTextError = getString(R.string.s_email_invalid_validate)
                    findViewById<CustomEditTextView>(R.id.email).requestFocus()
                }
                else -> {
                    // The language preference and currency code are read at tap time, so changes
                    // made since the screen opened are used.
                    val request = ForgotPasswordRequest(PreferenceHelper.getString(this.baseContext, "APP_PREFERENCE_LANGUAGE"), CurrencyHelper.getCurrency()?.currency, findViewById<CustomEditTextView>(R.id.username).editTextText, findViewById<CustomEditTextView>(R.id.email).editTextText)
                    val repository = viewModel.repository
                    val api = ServiceLocator.create(AuthApi::class.java)
                    // The loading state is posted before the call starts, so the spinner is
                    // already up when the callbacks fire; postValue can be called from any thread.
                    repository.loadingState.postValue(LoadingState.DISPLAY_LOADING)
                    // Success and failure both go to the repository instead of this activity.
                    ApiCallHelper.execute(api.forgotPassword(request), { repository.onForgotPasswordSuccess(it) }, { repository.onApiError(it) })
                }
            }
        }
    }
}
