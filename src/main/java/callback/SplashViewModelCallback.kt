package callback

import com.gp.bet.module.main.ui.activity.SplashScreenActivity

/** The splash screen's retry: fetches the key again. */
class SplashViewModelCallback(private val activity: SplashScreenActivity) : () -> Unit {
    override fun invoke() = activity.fetchKey()
}
