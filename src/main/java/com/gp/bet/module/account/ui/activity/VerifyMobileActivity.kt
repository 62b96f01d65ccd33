/*
 * Confirms the user's mobile number with a code. It takes the number from the INTENT_STRING extra
 * and closes at once if that is empty; otherwise it shows the number and asks the server to send a
 * code. Each successful send, first or resent, starts a 30-second timer that keeps the resend
 * button disabled. The submit button sends the typed code; error text from the controller is shown
 * on the input, and success closes the screen.
 */
package com.gp.bet.module.account.ui.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData
import com.gp.bet.R
import api.ApiService
import request.VerifyRequest
import network.ApiCallHelper
import network.ServiceLocator
import util.onClick as setClickListener
import com.gp.bet.base.BaseActivity
import com.gp.bet.base.LoadingState
import viewmodel.AccountViewModel

class VerifyMobileActivity : BaseActivity() {

    private val viewModel by viewModels<AccountViewModel>()

    private var mobileNumber: String? = null
    private var countryCode: String = ""

    override fun getLayoutResId(): Int = R.layout.activity_verify_mobile

    override fun isBackEnabled(): Boolean = true

    override fun getTitleText(): String = getString(R.string.verify_mobile)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unlike the profile and referral screens, no reload callback is given here.
        bindViewModel(getUserViewModel(), null)

        if (intent != null) {
            mobileNumber = intent.getStringExtra("INTENT_STRING")
        }
        // finish() does not return from onCreate, so it returns here after the error message.
        if (!TextUtils.isEmpty(mobileNumber)) {
            (findCachedView(R.id.tv_mobile_number) as TextView).text = mobileNumber
        } else {
            showMessage(getString(R.string.somethingwentwrong))
            finish()
            return
        }

        /** Request the verification code **/
        val controller = getUserViewModel().controller
        val liveData = MutableLiveData<Any>()
        val api = ServiceLocator.create(ApiService::class.java)
        controller.loadingState.value = LoadingState.DISPLAY_LOADING
        ApiCallHelper.execute(
            api.getVerifyMobile(),
            { controller.handleResponse(it, liveData) },
            { controller.handleError(it) }
        )
        // A successful send starts the countdown; a failure goes to handleError and does not start
        // the timer.
        liveData.observe(this) {
            resendTimer.start()
        }

        // Any text the controller posts to result becomes the error on the code input, and null
        // clears it.
        getUserViewModel().controller.result.observe(this) {
            (findCachedView(R.id.tv_phone_no) as EditText).error = it
        }

        /** Resend Code **/
        (findCachedView(R.id.resendTextButton) as TextView).setClickListener {
            // Each tap builds its own LiveData and observer, so only a successful resend restarts
            // the countdown.
            val resendController = getUserViewModel().controller
            val resendLiveData = MutableLiveData<Any>()
            val resendApi = ServiceLocator.create(ApiService::class.java)
            resendController.loadingState.value = LoadingState.DISPLAY_LOADING
            ApiCallHelper.execute(
                resendApi.requestVerificationCode(),
                { resendController.handleResponse(it, resendLiveData) },
                { resendController.handleError(it) }
            )
            resendLiveData.observe(this) {
                resendTimer.start()
            }
        }

        /** Verify Mobile Number **/
        (findCachedView(R.id.submitButton) as AppCompatButton).setClickListener {
            (findCachedView(R.id.tv_phone_no) as EditText).error = null
            // The input's old error is cleared before each attempt; countryCode stays an empty
            // string, so the request carries just the typed text, for example 123456.
            val code = countryCode + (findCachedView(R.id.tv_phone_no) as EditText).text
            val verifyController = getUserViewModel().controller
            val verifyLiveData = MutableLiveData<Any>()
            val verifyApi = ServiceLocator.create(ApiService::class.java)
            verifyController.loadingState.value = LoadingState.DISPLAY_LOADING
            ApiCallHelper.execute(
                verifyApi.verifyMobile(VerifyRequest(code)),
                { verifyController.handleResponse(it, verifyLiveData) },
                { verifyController.handleError(it) }
            )
            verifyLiveData.observe(this) {
                // Success closes this screen and returns to the one that opened it.
                finish()
            }
        }
    }

    /**
     * Returns the same lazily created view model on every call.
     */
    fun getUserViewModel(): AccountViewModel {
        return viewModel
    }

    // Counts down before the code can be requested again
    private val resendTimer = object : CountDownTimer(30000, 1000) {
        // The timer runs 30000 ms in 1000 ms steps and is built with the activity, so it exists
        // before onCreate starts it. Integer division drops the fraction, so 12400 ms left shows
        // (12s). The button is disabled on every tick so it cannot be tapped during the count.
        override fun onTick(millisUntilFinished: Long) {
            (findCachedView(R.id.resendTextButton) as TextView).text =
                "(" + millisUntilFinished / 1000 + "s)"
            (findCachedView(R.id.resendTextButton) as TextView).isEnabled = false
        }

        // Restores the resend label and enables the button again once the full 30 seconds have
        // passed.
        override fun onFinish() {
            (findCachedView(R.id.resendTextButton) as TextView).text = getString(R.string.resend_code)
            (findCachedView(R.id.resendTextButton) as TextView).isEnabled = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks from touching the activity's views after it is destroyed.
        resendTimer.cancel()
    }
}
