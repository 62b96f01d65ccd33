/*
 * Clears OneSignal tags in the background and reports the outcome through EventBus. When
 * ONE_SIGNAL_IS_UPDATE_USER_SUBSCRIPTION is set, the tag keys come from the server's subscription
 * response. Otherwise, if the network is available, the keys currently on the OneSignal user are
 * removed. Every EventHandlePushNotificationStatus posted here carries false as its third
 * argument, and doWork returns success on every path, so listeners learn the result only from
 * those events.
 */
package com.gp.bet.module.main.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import api.AuthApi
import com.gp.bet.module.main.event.EventHandlePushNotificationStatus
import com.onesignal.OneSignal
import network.ApiCallHelper
import network.ServiceLocator
import request.SubscriptionRequest
import org.greenrobot.eventbus.EventBus
import preference.PreferenceHelper
import util.NetworkUtil

class WorkerRemoveOneSignalTags(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    private val isUpdateUserSubscription: Boolean =
        inputData.getBoolean("ONE_SIGNAL_IS_UPDATE_USER_SUBSCRIPTION", false)

    private val tagName: String? = inputData.getString("ONE_SIGNAL_TAG_NAME")

    override fun doWork(): Result {
        if (isUpdateUserSubscription) {
            val getSubscriptionRequest = SubscriptionRequest(0)
            getSubscriptionRequest.setSubscribe(false)

            ApiCallHelper.execute(
                ServiceLocator.create(AuthApi::class.java).getSubscription(getSubscriptionRequest),
                {
                    // A missing data or tags object gives an empty key set, so removeTags is
                    // called with an empty collection rather than being skipped.
                    removeTagsAndNotify(it.data?.tags?.keys.orEmpty(), "")
                },
                {
                    EventBus.getDefault().post(EventHandlePushNotificationStatus("", tagName, false, false))
                }
            )
        } else {
            if (NetworkUtil.isNetworkAvailable(applicationContext)) {
                // Takes the keys from the local OneSignal user, so this path makes no server call.
                removeTagsAndNotify(OneSignal.User.getTags().keys, "")
            } else {
                EventBus.getDefault().post(EventHandlePushNotificationStatus("", tagName, false, false))
            }
        }

        return Result.success()
    }

    private fun removeTagsAndNotify(tags: Collection<String>, finalText: String) {
        OneSignal.User.removeTags(tags)
        val result = runCatching {
        }
        if (result.isSuccess) {
            // Writes false to the same ONE_SIGNAL_SUBSCRIBE_STATUS key that
            // WorkerSubscribeOneSignalTags sets to true.
            PreferenceHelper.getPreferences(applicationContext).edit().putBoolean("ONE_SIGNAL_SUBSCRIBE_STATUS", false).apply()
            EventBus.getDefault().post(EventHandlePushNotificationStatus(finalText, tagName, false, true))
        }
        if (result.exceptionOrNull() != null) {
            EventBus.getDefault().post(EventHandlePushNotificationStatus("", tagName, false, false))
        }
    }
}
