package com.gp.bet.base

/**
 * What a screen's loading indicator shows. LOADING shows it while the screen stays usable,
 * DISPLAY_LOADING shows it blocking the screen, DISMISS_LOADING hides it.
 */
enum class LoadingState {
    LOADING,
    DISPLAY_LOADING,
    DISMISS_LOADING
}
