package com.gp.bet.util

import android.content.Intent

/**
 * An event posted on EventBus to the screens that subscribe to it. The intent carries its data.
 */
class ActionEvent(val action: ActionType, val intent: Intent? = null)

enum class ActionType {
    NONE,
    /** Reload the drawer header from the home cover in the intent's INTENT_OBJECT. */
    REFRESH_HEADER,
    SHOW_HOME,
    SHOW_PROMOTION,
    SHOW_LOGIN,
    SHOW_REGISTER,
    FETCH_BANK_LIST,
    SUCCESS_UPDATE_PROFILE,
    /** The auto-transfer setting changed. */
    AUTO_TRANSFER_CHANGED,
    /** The balance changed; the intent's INTENT_STRING holds its text. */
    REFRESH_BALANCE,
    LOAD_MORE,
    LOAD_COMPLETE,
    refreshData,
    /** Register the device now. */
    REGISTER_DEVICE,
    /** Register the device when the screen is resumed. */
    REGISTER_DEVICE_ON_RESUME
}
