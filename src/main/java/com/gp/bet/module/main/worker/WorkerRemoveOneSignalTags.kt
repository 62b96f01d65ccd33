package com.gp.bet.module.main.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import api.AuthApi
import com.gp.bet.module.main.event.EventHandlePushNotificationStatus
import network.ApiCallHelper
import network.ServiceLocator
import request.SubscriptionRequest
import util.NetworkUtil

/**
 * Removes the user's push tags and posts the outcome as an EventHandlePushNotificationStatus whose
 * subscribe flag is false.
 */
class WorkerRemoveOneSignalTags(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    private val isUpdateUserSubscription: Boolean =
        inputData.b("ONE_SIGNAL_IS_UPDATE_USER_SUBSCRIPTION")

    private val tagName: String? = inputData.getString("ONE_SIGNAL_TAG_NAME")

    override fun doWork(): Result {
        if (isUpdateUserSubscription) {
            val getSubscriptionRequest = SubscriptionRequest(0)
            getSubscriptionRequest.setSubscribe(false)

            ApiCallHelper.enqueue(
                ServiceLocator.create(AuthApi::class.java).getSubscription(getSubscriptionRequest),
                {
                    // If the response has no data or no tags, an empty set is removed and a
                    // success status is still posted.
                    removeTagsAndNotify(it.data?.tags?.keys.orEmpty(), "")
                },
                {
                    I9.b_2.b().f(EventHandlePushNotificationStatus("", tagName, false, false))
                }
            )
        } else {
            // Without a network nothing is removed and a failure status is posted at once.
            if (NetworkUtil.isNetworkAvailable(applicationContext)) {
                removeTagsAndNotify(C6.b_2.a().user.tags.keys, "")
            } else {
                I9.b_2.b().f(EventHandlePushNotificationStatus("", tagName, false, false))
            }
        }

        // Success is returned on every branch, failures included. Listeners learn the outcome only
        // from the posted event.
        return Result.success()
    }

    private fun removeTagsAndNotify(tags: Collection<String>, finalText: String) {
        C6.b_2.a().user.removeTags(tags)
        val result = runCatching {
        }
        if (result.isSuccess) {
            I9.b_2.b().f(EventHandlePushNotificationStatus(finalText, tagName, false, true))
        }
        if (result.exceptionOrNull() != null) {
            I9.b_2.b().f(EventHandlePushNotificationStatus("", tagName, false, false))
        }
    }
}
