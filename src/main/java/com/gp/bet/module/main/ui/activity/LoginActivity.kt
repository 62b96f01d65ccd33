/*
 * Shows LoginFragment in R.id.loginContainer below a titled toolbar with a back arrow.
 */
package com.gp.bet.module.main.ui.activity

import android.os.Bundle
import auth.LoginFragment
import com.gp.bet.R
import com.gp.bet.base.BaseActivity

/** Hosts the login. */
class LoginActivity : BaseActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_login
    override fun getTitleText(): String = getString(R.string.login)
    override fun isBackEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on the first creation: after a recreation the fragment manager restores the
        // fragment itself, and replacing it would make a new one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.loginContainer, LoginFragment()).commit()
        }
    }
}
