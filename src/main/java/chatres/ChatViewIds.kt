package chatres

import com.gp.bet.R

/** The ids of the live chat's views. */
object ChatViewIds {
    val chatWindow = R.id.chatWindow
}
