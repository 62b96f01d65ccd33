package com.gp.bet.module.main.worker

import U4.a_2
import com.google.gson.Gson
import com.gp.bet.module.main.event.EventHandlePushNotificationStatus
import com.gp.bet.server.response.Subscribed
import api.AuthApi
import request.SubscriptionRequest
import network.ApiCallHelper
import network.ServiceLocator
import util.NetworkUtil
import android.content.Context
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.Objects
import org.json.JSONException

/**
 * Sets the user's push tags from the input list or from the server. The outcome is posted with the
 * subscribe flag true.
 */
class WorkerSubscribeOneSignalTags(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    private val forceSubscribe: Boolean =
        inputData.b("ONE_SIGNAL_FORCE_SUBSCRIBE")

    private val getTag: Boolean =
        inputData.b("ONE_SIGNAL_GET_TAG")

    private val subscribedList: ArrayList<Subscribed>

    private val tagName: String?
            = inputData.getString("ONE_SIGNAL_TAG_NAME")

    init {
        // The delete flag is read but its value is not used
        inputData.b("ONE_SIGNAL_DELETE_TAG")
        val subscribedJson = inputData.getString("ONE_SIGNAL_JSON_SUBSCRIBED")
        // A null parse result becomes an empty list. With forceSubscribe set, that empty list
        // leads to a failure status.
        subscribedList = Gson().b(
            subscribedJson,
            a_2<ArrayList<Subscribed>>(SubscribedListTypeToken().b)
        ) ?: arrayListOf()
    }

    override fun doWork(): Result {
        // Existing tags are cleared first and subscribeTags then picks the source. With no
        // existing tags, the server list is fetched directly, so forceSubscribe is ignored.
        if (getTag) {
            if (NetworkUtil.isNetworkAvailable(applicationContext)) {
                val tags = C6.b_2.a().user.tags
                val tagsToRemove = Objects.requireNonNull(tags.keys)
                if (tagsToRemove.isNotEmpty()) {
                    C6.b_2.a().user.removeTags(tagsToRemove)

                    subscribeTags()
                } else {
                    fetchSubscriptions()
                }
            } else {
                I9.b_2.b().f(EventHandlePushNotificationStatus("", tagName, true, false))
            }
        } else {
            subscribeTags()
        }

        // Success is returned even when a failure status was posted.
        return Result.success()
    }

    private fun subscribeTags() {
        if (forceSubscribe) {
            val tagsToAdd = mutableMapOf<String, String>()
            try {
                subscribedList.forEach {
                    // An entry becomes a tag only if it is marked subscribe, has a non-empty key
                    // and has a non-null value. A later duplicate key overwrites the earlier
                    // value.
                    if (!TextUtils.isEmpty(it.key) && it.subscribe == true) {
                        val key = it.key
                        if (key != null) {
                            val value = it.value
                            if (value != null) {
                                tagsToAdd[key] = value
                            }
                        }
                    }
                }
            } catch (e: JSONException) {
                // Entries gathered before the exception are kept and still handled below.
                I9.b_2.b().f(EventHandlePushNotificationStatus("", tagName, true, false))
            }

            if (tagsToAdd.isNotEmpty()) {
                addTagsAndNotify(tagsToAdd, "")
            } else {
                // An empty tag map counts as failure.
                I9.b_2.b().f(EventHandlePushNotificationStatus("", tagName, true, false))
            }
        } else {
            fetchSubscriptions()
        }
    }

    private fun addTagsAndNotify(tags: MutableMap<String, String>, finalText: String) {
        C6.b_2.a().user.addTags(tags)
        val result = runCatching {
        }
        if (result.isSuccess) {
            I9.b_2.b().f(EventHandlePushNotificationStatus(finalText, tagName, true, true))
        }
        if (result.exceptionOrNull() != null) {
            I9.b_2.b().f(EventHandlePushNotificationStatus("", tagName, true, false))
        }
    }

    private fun fetchSubscriptions() {
        val getSubscriptionRequest = SubscriptionRequest(0)
        getSubscriptionRequest.setSubscribe(true)

        ApiCallHelper.enqueue(
            ServiceLocator.create(AuthApi::class.java).getSubscription(getSubscriptionRequest),
            {
                val tags = it.data?.tags
                val validTags = hashMapOf<String, String>()
                tags?.let {
                    it.forEach { (key: String, value: String) ->
                        if (key.isNotEmpty() && value.isNotEmpty()) {
                            validTags.put(key, value)
                        }
                    }
                }

                addTagsAndNotify(validTags, "")
            },
            {
                I9.b_2.b().f(EventHandlePushNotificationStatus("", tagName, true, false))
            }
        )
    }

    class SubscribedListTypeToken : a_2<ArrayList<Subscribed>>()
}
