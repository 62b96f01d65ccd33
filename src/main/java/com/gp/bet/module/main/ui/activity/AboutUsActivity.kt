/*
 * Shows the about-us layout with a back button and the about_us string as title, then writes a
 * fixed version label into tvVersion.
 */
package com.gp.bet.module.main.ui.activity

import android.os.Bundle
import com.gp.bet.base.BaseActivity
import com.gp.bet.R
import kotlinx.android.synthetic.main.activity_about_us.*

/**
 * Activity for AboutUs action
 */
class AboutUsActivity : BaseActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_about_us
    override fun getTitleText(): String = getString(R.string.about_us)
    override fun isBackEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The label is literal text, so it does not follow the installed app's version.
        tvVersion.text = "v 5.20.3 (39)"
    }
}
