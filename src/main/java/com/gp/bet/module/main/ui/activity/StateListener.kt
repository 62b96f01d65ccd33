package com.gp.bet.module.main.ui.activity

/** The region screen's retry after a connection error: fetches the master data again. */
class StateListener(private val activity: SelectRegionAndLanguageActivity) : () -> Unit {
    override fun invoke() {
        activity.updateHeader()
    }
}
