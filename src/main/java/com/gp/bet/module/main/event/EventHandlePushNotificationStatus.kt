package com.gp.bet.module.main.event

/**
 * Event carrying the push notification status.
 */
class EventHandlePushNotificationStatus(val token: String?, msg: String?, val subscribe: Boolean, val succeeded: Boolean) {
    /**
     * A null msg becomes an empty string, so message is never null.
     */
    val message: String = msg ?: ""

    /**
     * The subscribe status that the outcome leaves: the one asked for (subscribe) when it
     * succeeded, the other one when it failed.
     */
    val subscribed: Boolean get() = subscribe == succeeded
}
