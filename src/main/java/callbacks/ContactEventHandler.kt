package callbacks

import com.gp.bet.module.main.ui.activity.ContactUsActivity

/**
 * Reload cases, chosen by id: 4 the contact screen.
 */
class ContactEventHandler(private val id: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (id) {
            4 -> (target as ContactUsActivity).loadContactInfo()
        }
    }
}
