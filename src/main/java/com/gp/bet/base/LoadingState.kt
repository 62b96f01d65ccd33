package com.gp.bet.base

/**
 * What a screen's loading dialog does. LOADING shows it cancelable, DISPLAY_LOADING shows it
 * not cancelable, DISMISS_LOADING hides it.
 */
enum class LoadingState {
    LOADING,
    DISPLAY_LOADING,
    DISMISS_LOADING
}
