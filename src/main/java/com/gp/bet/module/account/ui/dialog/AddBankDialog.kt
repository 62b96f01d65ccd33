/*
 * Builds the add-bank dialog over AddBankActivity from the pre-bank info the server sent. Pressing
 * add sends the chosen bank id and the typed account number, with the saved language and currency,
 * through ApiCallHelper. The activity's AccountViewModel repository drives the loading dialog and
 * the messages. A success closes the dialog and posts two EventBus events; a failure keeps the
 * dialog open and shows the field errors.
 */
package com.gp.bet.module.account.ui.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.gp.bet.R
import com.gp.bet.base.LoadingState
import com.gp.bet.common.view.CustomDropDownView
import com.gp.bet.common.view.CustomEditTextView
import com.gp.bet.module.account.ui.activity.AddBankActivity
import com.gp.bet.server.response.GetPreBankListCover
import com.gp.bet.util.ActionEvent
import com.gp.bet.util.ActionType
import api.ApiService
import request.AddBankRequest
import network.ApiCallHelper
import network.ServiceLocator
import org.greenrobot.eventbus.EventBus
import preference.PreferenceHelper
import viewmodel.AccountViewModel
import util.CurrencyHelper
import util.onClick

/**
 * The add-bank form: the account holder's name, a bank to choose and the account number. Once the
 * server has added the account, the bank list and the withdraw screen are told to reload
 * (FETCH_BANK_LIST, refreshData).
 */
class AddBankDialog(private val activity: AddBankActivity, private val info: GetPreBankListCover) {
    fun show() {
        val view = activity.layoutInflater.inflate(R.layout.dialog_add_bank, null)
        val holderName = view.findViewById<CustomEditTextView>(R.id.holderNameEditText)
        val bankDropDown = view.findViewById<CustomDropDownView>(R.id.bankDropDown)
        val accountNumber = view.findViewById<CustomEditTextView>(R.id.accountNumberEditText)
        holderName.editTextText = info.bankHolderName
        // The holder's name comes from the server and is only shown, never typed.
        holderName.editTextEnable = false
        val banks = info.banks.orEmpty()
        // Stays null until a bank is picked, and it is sent as null if none is.
        var bankId: String? = null
        // The picked position indexes the same list the names came from; picking the second name
        // sets bankId to banks[1].id.
        bankDropDown.setItems(banks.map { it.name }) { bankId = banks[it].id }
        val dialog = AlertDialog.Builder(activity).setTitle(R.string.add_bank).setView(view).show()

        view.findViewById<View>(R.id.addBankButton).onClick {
            // This is the activity-scoped AccountViewModel, so the dialog shares its repository
            // with the activity.
            val repository = ViewModelProvider(activity)[AccountViewModel::class.java].repository
            val request = AddBankRequest(
                PreferenceHelper.getString(activity, "APP_PREFERENCE_LANGUAGE"),
                CurrencyHelper.getCurrency()?.currency,
                bankId,
                accountNumber.getEditTextText()
            )
            // Clears the errors of an earlier attempt so that stale field errors are not read back
            // below.
            repository.changePasswordResult.value = null
            repository.loadingState.value = LoadingState.DISPLAY_LOADING
            repository.subscription = ApiCallHelper.execute(
                ServiceLocator.create(ApiService::class.java).addBank(request),
                { reply ->
                    repository.loadingState.value = LoadingState.DISMISS_LOADING
                    repository.message.value = reply.message
                    // The dialog is closed only on success; after a failure the form stays so the
                    // fields can be corrected.
                    dialog.dismiss()
                    EventBus.getDefault().post(ActionEvent(ActionType.FETCH_BANK_LIST))
                    EventBus.getDefault().post(ActionEvent(ActionType.refreshData))
                },
                { error ->
                    repository.handleError(error)
                    // Read after handleError; the first error of each field is shown, and null is
                    // passed when a field has none.
                    val errors = repository.changePasswordResult.value
                    bankDropDown.setDropDownError(errors?.bankDetail?.firstOrNull())
                    accountNumber.setEditTextError(errors?.bankAccNo?.firstOrNull())
                }
            )
        }
    }
}
