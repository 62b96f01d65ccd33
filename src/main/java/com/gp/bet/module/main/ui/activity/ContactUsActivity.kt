/*
 * Shows the contact-us screen. On create it binds the content view model to a ContactEventHandler
 * with code 4, then asks the view model for home data. That result goes to a ResultObserver with
 * code 4 tied to this activity.
 */
package com.gp.bet.module.main.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import com.gp.bet.base.BaseActivity
import callbacks.ContactEventHandler
import handlers.ResultObserver
import com.gp.bet.R
import com.gp.bet.server.response.HomeCover
import contentviewmodel.ContentViewModel

class ContactUsActivity : BaseActivity() {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    override fun getLayoutResId(): Int = R.layout.activity_contact_us
    override fun getTitleText(): String = getString(R.string.contact_us)
    override fun isBackEnabled(): Boolean = true

    private val viewModel: ContentViewModel by viewModels()
    /**
     * Public and never assigned in this class, so it stays null unless other code sets it.
     */
    var homeCover: HomeCover? = null

    fun loadContactInfo() {
        viewModel.getHomeData().observe(this, ResultObserver(4, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindViewModel(viewModel, ContactEventHandler(4, this))
        loadContactInfo()
    }
}
