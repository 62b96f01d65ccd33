package B2

import androidx.lifecycle.Observer
import com.gp.bet.base.BaseApplication

/**
 * Observer cases, chosen by id: 23 restarts the app from the splash screen.
 */
class DelayedAction(private val id: Int, private val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (id) {
            23 -> (target as BaseApplication).restartToSplash()
        }
    }
}
