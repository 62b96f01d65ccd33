package com.gp.bet.module.main.event

/**
 * Event carrying the push notification status.
 */
class EventHandlePushNotificationStatus(val token: String?, msg: String?, val enabled: Boolean, val visible: Boolean) {
    /**
     * A null msg becomes an empty string, so message is never null.
     */
    val message: String = msg ?: ""

    /**
     * The subscribe status that the outcome leaves: the one asked for (enabled) when it succeeded
     * (visible), the other one when it failed.
     */
    val subscribed: Boolean get() = enabled == visible
}
