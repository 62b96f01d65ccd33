/*
 * Runs the member message screen. loadMessages fetches messages for the saved language and
 * currency and passes them through a local LiveData to a DelayedAction, and pull-to-refresh goes
 * to an ActivityActionListener. The delete menu item gathers ids from messageListCover and opens a
 * two-option dialog whose confirm handler receives them. deleteMessages sends a removal request
 * through MainViewModel, and its result reaches DeleteResultHandler along with the chosen option.
 */
package com.gp.bet.module.main.ui.activity

import handlers.ActivityActionListener
import network.ApiCallHelper
import network.ServiceLocator
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import com.gp.bet.base.BaseActivity
import com.gp.bet.base.LoadingState
import com.google.gson.Gson
import com.gp.bet.R
import com.gp.bet.server.response.MemberMessageListCover
import handlers.DeleteConfirmHandler
import handlers.DeleteResultHandler
import handlers.DialogCancelHandler
import kotlinx.android.synthetic.main.activity_message_center.*
import handlers.JoinNowClickHandler
import com.gp.bet.module.main.viewmodel.MainViewModel
import messagelist.MessageAdapter
import handlers.DelayedAction
import preference.PreferenceHelper
import repository.MessageErrorCallback
import repository.MessageSuccessCallback
import request.MessageRequest
import security.PasswordHasher
import service.MessageApi
import util.CurrencyHelper
import util.alertMultiOptionError
import util.onClick

/**
 * Message center.
 */
class MessageCenterActivity : BaseActivity() {
    companion object {
        private const val DEFAULT_VALUE = 0
    }

    override fun getLayoutResId(): Int = R.layout.activity_message_center
    override fun getTitleText(): String = getString(R.string.message_center)
    override fun isBackEnabled(): Boolean = true

    val viewModel: MainViewModel by viewModels()
    /**
     * The delete action reads this for message ids; while it is null or empty, that action returns
     * without showing the dialog.
     */
    var messageListCover: MemberMessageListCover? = null
    var messageAdapter: MessageAdapter? = null
    var optionsMenu: Menu? = null
    var isEditMode = false

    /**
     * Evaluated once when the activity object is built. With no login cover it is null, and the
     * hash input in deleteMessages becomes "removednull".
     */
    val username: String? = CurrencyHelper.getLoginCover()?.username

    fun loadMessages() {
        val repository = viewModel.repository
        val liveData = MutableLiveData<MemberMessageListCover>()
        val messageApi = ServiceLocator.create(MessageApi::class.java)
        val language = PreferenceHelper.getString(repository.context, "APP_PREFERENCE_LANGUAGE")
        val currency = CurrencyHelper.getCurrency()?.currency

        // Show loading, then fetch the messages for the saved language and currency
        repository.loadingState.value = LoadingState.LOADING
        // Loading is flagged on the repository before the call starts. Both callbacks get the
        // repository, and only the success callback gets liveData, which is the object this method
        // observes.
        ApiCallHelper.execute(
            messageApi.getMessages(currency, language),
            MessageSuccessCallback(repository, liveData, 0),
            MessageErrorCallback(repository, 0)
        )
        liveData.observe(this, DelayedAction(8, this))
    }

    fun deleteMessages(deleteOption: Int, ids: ArrayList<String?>) {
        val language = PreferenceHelper.getString(this, "APP_PREFERENCE_LANGUAGE")
        val currency = CurrencyHelper.getCurrency()?.currency
        // Gson turns the list into a JSON array string, so ids 7 and 9 give the text ["7","9"].
        val msgIds = Gson().toJson(ids)

        val messageRequest = MessageRequest(
            language,
            currency,
            "removed",
            msgIds,
            PasswordHasher.hash("removed" + username)
        )

        // deleteOption is not sent in the request; it only travels to DeleteResultHandler with the
        // result.
        viewModel.deleteMessages("removed", messageRequest).observe(this, DeleteResultHandler(deleteOption, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindViewModel(viewModel, JoinNowClickHandler(4, this))

        loadMessages()
        pullToRefreshLayout.setOnRefreshListener(ActivityActionListener(12, this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.message_center_menu, menu)
        // Kept after inflation; optionsMenu stays null until this runs.
        optionsMenu = menu
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionDelete) {
            val messages = messageListCover?.memberMsgData

            // Empty
            if (messages.isNullOrEmpty()) return true

            val ids = ArrayList<String?>()
            // Every entry adds its id, so null entries or null ids put null into the list.
            messages.forEach { ids.add(it?.id) }

            alertMultiOptionError(this,
                getString(R.string.message_center_alert_title),
                "",
                getString(R.string.message_center_alert_option_read),
                getString(R.string.message_center_alert_option_all),
                DeleteConfirmHandler(this, ids, 0),
                DialogCancelHandler(0),
                true
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val itemMenu = menu.findItem(R.id.actionDelete)
        // A menu item with an action view does not call onOptionsItemSelected by itself, so the
        // click is forwarded by hand. The cast needs the action view to be a LinearLayout and
        // throws otherwise. The listener is set again each time the menu is prepared.
        val menuView = itemMenu.actionView as LinearLayout
        menuView.onClick {
            onOptionsItemSelected(itemMenu)
        }
        return super.onPrepareOptionsMenu(menu)
    }
}
