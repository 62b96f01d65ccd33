/*
 * Runs a single request. The send button posts the address to api/verify-email through
 * ApiCallHelper and hands the result to the view model's controller, which drives the
 * non-cancelable loading dialog and, on failure, the message or connection-error handling. A
 * successful reply shows the server's message, if there is one, and closes the screen.
 */
package com.gp.bet.module.account.ui.activity

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData
import com.gp.bet.R
import com.gp.bet.base.BaseActivity
import com.gp.bet.base.LoadingState
import com.gp.bet.server.response.RootResponse
import api.ApiService
import network.ApiCallHelper
import network.ServiceLocator
import viewmodel.AccountViewModel
import util.onClick

/**
 * Shows the email address it is given (INTENT_STRING) and asks the server to send a verification
 * link there; the screen closes once it is sent. Without an address it shows an error and closes.
 */
class VerifyEmailActivity : BaseActivity() {

    private val viewModel by viewModels<AccountViewModel>()

    override fun getLayoutResId(): Int = R.layout.activity_verify_email

    override fun isBackEnabled(): Boolean = true

    override fun getTitleText(): String = getString(R.string.verify_email)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No retry is given, so a connection error's dialog only closes, and the user presses send
        // again.
        bindViewModel(viewModel, null)

        val email = intent.getStringExtra("INTENT_STRING")
        // Checked before any view is touched; the early return leaves the button without a
        // listener.
        if (email.isNullOrEmpty()) {
            showMessage(getString(R.string.somethingwentwrong))
            finish()
            return
        }
        (findCachedView(R.id.tv_email) as TextView).text = email

        (findCachedView(R.id.sendButton) as AppCompatButton).onClick {
            val controller = viewModel.controller
            val liveData = MutableLiveData<RootResponse>()
            // DISPLAY_LOADING keeps the dialog from being cancelled while the request runs.
            controller.loadingState.value = LoadingState.DISPLAY_LOADING
            ApiCallHelper.execute(
                ServiceLocator.create(ApiService::class.java).verifyEmail(email),
                { controller.handleResponse(it, liveData) },
                { controller.handleError(it) }
            )
            // Fires only when handleResponse sets a reply; errors never set liveData, so on
            // failure the screen stays open for another try.
            liveData.observe(this) {
                it.message?.let { message -> showMessage(message) }
                finish()
            }
        }
    }
}
