/*
 * Lets the user subscribe to or unsubscribe from push notification tags, using one button for
 * each. Each button shows the loading state and enqueues a one-time WorkManager job with its
 * parameters as input data. The screen then waits for an EventHandlePushNotificationStatus event.
 * That event shows its message, hides the loading state and closes the screen, which is the only
 * way out because back is disabled.
 */
package com.gp.bet.module.main.ui.activity

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.gp.bet.R
import com.gp.bet.base.BaseActivity
import com.gp.bet.base.LoadingState
import com.gp.bet.module.main.event.EventHandlePushNotificationStatus
import com.gp.bet.module.main.viewmodel.MainViewModel
import com.gp.bet.module.main.worker.WorkerRemoveOneSignalTags
import com.gp.bet.module.main.worker.WorkerSubscribeOneSignalTags
import core.PushInitializer
import util.onClick as setOnClickAction
import kotlinx.android.synthetic.main.activity_push_notification.*
import org.greenrobot.eventbus.Subscribe

class PushNotificationActivity : BaseActivity() {

    private val viewModel: MainViewModel by viewModels()

    override fun isBackEnabled(): Boolean
        = false

    override fun getLayoutResId(): Int
        = R.layout.activity_push_notification

    override fun getTitleText(): String
        = getString(R.string.notification)

    /**
     * Back presses are swallowed, and isBackEnabled returns false, so the screen can only be left
     * through the finish() call in onEvent.
     */
    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViewModel(viewModel, null)
        // Both workers use the push service, so it is started first (as SettingActivity does).
        PushInitializer.init(this)

        confirmButton.setOnClickAction {
            viewModel.repository.loadingState.postValue(LoadingState.DISPLAY_LOADING)

            // These values are the subscribe job's input data: force subscribe off, read tags on,
            // delete tags off, and an empty subscribed-JSON string.
            val params = HashMap<String, Any?>().apply {
                put("ONE_SIGNAL_FORCE_SUBSCRIBE" , false)
                put("ONE_SIGNAL_GET_TAG"         , true)
                put("ONE_SIGNAL_DELETE_TAG"      , false)
                put("ONE_SIGNAL_JSON_SUBSCRIBED" , "")
                put("ONE_SIGNAL_TAG_NAME"        , "PushNotificationActivity")
            }

            // putAll copies the map into Data, which accepts only primitive, String and array
            // values; any other value type added to params would throw IllegalArgumentException
            // here.
            val data = Data.Builder().putAll(params)
            val workRequest = OneTimeWorkRequest.Builder(WorkerSubscribeOneSignalTags::class.java)
                .setInputData(data.build())
                .build()

            // enqueue returns at once, so the loading indicator stays visible until the worker's
            // outcome arrives as an event in onEvent.
            WorkManager.getInstance(this)
                .enqueue(workRequest)
        }

        // 取消订阅 tags
        cancelButton.setOnClickAction {
            viewModel.repository.loadingState.postValue(LoadingState.DISPLAY_LOADING)

            // The remove job gets only the update-subscription flag and the same tag name that the
            // subscribe button sends.
            val params = HashMap<String, Any?>().apply {
                put("ONE_SIGNAL_IS_UPDATE_USER_SUBSCRIPTION" , true)
                put("ONE_SIGNAL_TAG_NAME" , "PushNotificationActivity")
            }

            val data = Data.Builder().putAll(params)
            val workRequest = OneTimeWorkRequest.Builder(WorkerRemoveOneSignalTags::class.java)
                .setInputData(data.build())
                .build()

            WorkManager.getInstance(this)
                .enqueue(workRequest)
        }
    }

    /**
     * This may be called off the main thread, so the toast goes through runOnUiThread, while
     * postValue is already safe to call from any thread.
     */
    @Subscribe
    fun onEvent(eventHandlePushNotificationStatus: EventHandlePushNotificationStatus) {
        runOnUiThread {
            Toast.makeText(this, eventHandlePushNotificationStatus.message, Toast.LENGTH_SHORT).show()
        }
        viewModel.repository.loadingState.postValue(LoadingState.DISMISS_LOADING)
        finish()
    }
}
