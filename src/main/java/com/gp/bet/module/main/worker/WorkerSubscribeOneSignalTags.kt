/*
 * Applies OneSignal tags in the background and reports the outcome through EventBus, with true as
 * the third event argument. With ONE_SIGNAL_GET_TAG set and the network available, any existing
 * user tags are removed before subscribeTags runs; if there are none, tags are fetched from the
 * server instead. subscribeTags builds tags from the ONE_SIGNAL_JSON_SUBSCRIBED list when
 * ONE_SIGNAL_FORCE_SUBSCRIBE is set, and fetches them otherwise. addTagsAndNotify applies the tags
 * and writes true to ONE_SIGNAL_SUBSCRIBE_STATUS, and doWork returns success on every path.
 */
package com.gp.bet.module.main.worker

import com.google.gson.reflect.TypeToken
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
import com.onesignal.OneSignal
import org.greenrobot.eventbus.EventBus
import preference.PreferenceHelper

class WorkerSubscribeOneSignalTags(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    private val forceSubscribe: Boolean =
        inputData.getBoolean("ONE_SIGNAL_FORCE_SUBSCRIBE", false)

    private val getTag: Boolean =
        inputData.getBoolean("ONE_SIGNAL_GET_TAG", false)

    /**
     * Parsed once in init from the JSON input. A null result from Gson, as with absent input,
     * falls back to an empty list.
     */
    private val subscribedList: ArrayList<Subscribed>

    private val tagName: String?
            = inputData.getString("ONE_SIGNAL_TAG_NAME")

    init {
        // The delete flag is read but its value is not used
        inputData.getBoolean("ONE_SIGNAL_DELETE_TAG", false)
        val subscribedJson = inputData.getString("ONE_SIGNAL_JSON_SUBSCRIBED")
        subscribedList = Gson().fromJson(
            subscribedJson,
            SubscribedListTypeToken()
        ) ?: arrayListOf()
    }

    override fun doWork(): Result {
        if (getTag) {
            if (NetworkUtil.isNetworkAvailable(applicationContext)) {
                val tags = OneSignal.User.getTags()
                val tagsToRemove = Objects.requireNonNull(tags.keys)
                if (tagsToRemove.isNotEmpty()) {
                    OneSignal.User.removeTags(tagsToRemove)

                    // With ONE_SIGNAL_FORCE_SUBSCRIBE unset, subscribeTags falls through to
                    // fetchSubscriptions, so both branches of this check can end in the server
                    // fetch.
                    subscribeTags()
                } else {
                    fetchSubscriptions()
                }
            } else {
                EventBus.getDefault().post(EventHandlePushNotificationStatus("", tagName, true, false))
            }
        } else {
            subscribeTags()
        }

        return Result.success()
    }

    private fun subscribeTags() {
        if (forceSubscribe) {
            val tagsToAdd = mutableMapOf<String, String>()
            try {
                subscribedList.forEach {
                    // Only entries with a non-empty key, subscribe exactly true and a non-null
                    // value become tags; for example, {key a, value 1, subscribe true} and {key b,
                    // subscribe false} give {a=1}.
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
                EventBus.getDefault().post(EventHandlePushNotificationStatus("", tagName, true, false))
            }

            // An empty map counts as failure, so neither addTags nor the preference write happens.
            if (tagsToAdd.isNotEmpty()) {
                addTagsAndNotify(tagsToAdd, "")
            } else {
                EventBus.getDefault().post(EventHandlePushNotificationStatus("", tagName, true, false))
            }
        } else {
            fetchSubscriptions()
        }
    }

    private fun addTagsAndNotify(tags: MutableMap<String, String>, finalText: String) {
        OneSignal.User.addTags(tags)
        val result = runCatching {
        }
        if (result.isSuccess) {
            PreferenceHelper.getPreferences(applicationContext).edit().putBoolean("ONE_SIGNAL_SUBSCRIBE_STATUS", true).apply()
            EventBus.getDefault().post(EventHandlePushNotificationStatus(finalText, tagName, true, true))
        }
        if (result.exceptionOrNull() != null) {
            EventBus.getDefault().post(EventHandlePushNotificationStatus("", tagName, true, false))
        }
    }

    private fun fetchSubscriptions() {
        val getSubscriptionRequest = SubscriptionRequest(0)
        // Sends subscribe as true, where the remove worker sends false.
        getSubscriptionRequest.setSubscribe(true)

        ApiCallHelper.execute(
            ServiceLocator.create(AuthApi::class.java).getSubscription(getSubscriptionRequest),
            {
                val tags = it.data?.tags
                val validTags = hashMapOf<String, String>()
                tags?.let {
                    // Pairs with an empty key or an empty value are dropped; for example, {a=1,
                    // b=} yields {a=1}.
                    it.forEach { (key: String, value: String) ->
                        if (key.isNotEmpty() && value.isNotEmpty()) {
                            validTags.put(key, value)
                        }
                    }
                }

                // Called even when validTags is empty, unlike the forced path, so an empty server
                // response still leads to the success event.
                addTagsAndNotify(validTags, "")
            },
            {
                EventBus.getDefault().post(EventHandlePushNotificationStatus("", tagName, true, false))
            }
        )
    }

    /**
     * Carries the generic ArrayList<Subscribed> type to Gson, which a plain class literal would
     * lose to erasure.
     */
    class SubscribedListTypeToken : TypeToken<ArrayList<Subscribed>>()
}
