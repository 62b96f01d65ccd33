package chatres

import com.gp.bet.R

/** The live chat's layouts. */
object ChatLayouts {
    val liveChat = R.layout.activity_live_chat
}
