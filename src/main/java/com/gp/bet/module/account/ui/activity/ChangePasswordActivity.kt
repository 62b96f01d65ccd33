/*
 * Checks a change-password form on the device, then sends the change request to the server. A
 * button tap hides the keyboard, clears old field errors and runs the checks in a fixed order,
 * stopping at the first field that fails. Only when every check passes does it build a
 * ChangePasswordRequest that also carries a PasswordHasher hash of the current and new passwords.
 * It then sends the request through ApiCallHelper into a LiveData created for that tap. A separate
 * observer on the repository's changePasswordResult is registered once, when the screen is
 * created.
 */
package com.gp.bet.module.account.ui.activity

import handlers.ActivityActionListener
import handlers.ResultObserver
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import preference.PreferenceHelper
import com.gp.bet.R
import api.ApiService
import request.ChangePasswordRequest
import network.ApiCallHelper
import network.ServiceLocator
import util.CurrencyHelper
import util.KeyboardUtil
import com.gp.bet.base.BaseActivity
import com.gp.bet.base.LoadingState
import kotlinx.android.synthetic.main.activity_change_password.*
import util.onClick
import security.PasswordHasher
import repository.ErrorHandler
import repository.ResponseCallback
import viewmodel.AccountViewModel

class ChangePasswordActivity : BaseActivity() {

    private val viewModel: AccountViewModel by viewModels()
    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_change_password
    }

    override fun getTitleText(): String {
        return getString(R.string.change_password)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViewModel(viewModel, null)
        changeButton.onClick {
            KeyboardUtil.hideKeyboard(this)
            // Errors from the previous attempt are cleared first, so only the field that fails
            // this time shows a message.
            currentPasswordEditText.setEditTextError(null)
            newPasswordEditText.setEditTextError(null)
            confirmPasswordEditText.setEditTextError(null)

            // Each password needs at least 8 characters and the confirmation must match the new one
            var isValid = false
            // The branches are checked in order and only the first failure is reported. For
            // example, if the current password is "abc1234" (7 characters), only that field gets
            // an error, even if the other two are also wrong. A field that is null or shorter than
            // 8 characters fails.
            when {
                currentPasswordEditText.getEditTextText().isNullOrEmpty() ||
                        (currentPasswordEditText.getEditTextText()?.length ?: 0) < 8 -> {
                    currentPasswordEditText.setEditTextError(getString(R.string.password_requirement))
                    currentPasswordEditText.requestFocus()
                }
                newPasswordEditText.getEditTextText().isNullOrEmpty() ||
                        (newPasswordEditText.getEditTextText()?.length ?: 0) < 8 -> {
                    newPasswordEditText.setEditTextError(getString(R.string.password_requirement))
                    newPasswordEditText.requestFocus()
                }
                confirmPasswordEditText.getEditTextText().isNullOrEmpty() ||
                        (confirmPasswordEditText.getEditTextText()?.length ?: 0) < 8 -> {
                    confirmPasswordEditText.setEditTextError(getString(R.string.password_requirement))
                    confirmPasswordEditText.requestFocus()
                }
                // This mismatch branch is only reached once all three fields have at least 8
                // characters. The comparison is by string content, so "newpass34" against
                // "newpass35" lands here.
                newPasswordEditText.getEditTextText() != confirmPasswordEditText.getEditTextText() -> {
                    confirmPasswordEditText.setEditTextError(getString(R.string.password_mismatch))
                    confirmPasswordEditText.requestFocus()
                }
                else -> isValid = true
            }

            if (isValid) {
                val language = PreferenceHelper.getString(this, "APP_PREFERENCE_LANGUAGE")
                val currency = CurrencyHelper.getCurrency()?.currency
                // The hash input is the current password followed directly by the new one. For
                // example, "oldpass12" and "newpass34" are hashed as "oldpass12newpass34".
                val hash = PasswordHasher.hash(
                    currentPasswordEditText.getEditTextText() + newPasswordEditText.getEditTextText()
                )
                val param = ChangePasswordRequest(
                    language,
                    currency,
                    currentPasswordEditText.getEditTextText(),
                    newPasswordEditText.getEditTextText(),
                    confirmPasswordEditText.getEditTextText(),
                    hash
                )
                val repository = viewModel.repository
                val liveData = MutableLiveData<Any>()
                val apiService = ServiceLocator.create(ApiService::class.java)
                // The loading state is set before the call starts, and this handle is not stored,
                // so nothing here cancels a change request that is still running.
                repository.loadingState.value = LoadingState.DISPLAY_LOADING
                ApiCallHelper.execute(
                    apiService.changePassword(param),
                    ResponseCallback(repository, liveData, 0),
                    ErrorHandler(repository, 0)
                )
                // Each valid tap adds an observer on its own new LiveData, so ResultObserver sees
                // only that tap's response.
                liveData.observe(this, ResultObserver(26, this))
            }
        }

        // This is registered once in onCreate, not per tap, so it stays active for the screen's
        // whole lifecycle.
        viewModel.repository.changePasswordResult.observe(this, ActivityActionListener(29, this))
    }

}
