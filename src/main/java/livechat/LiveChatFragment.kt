package livechat

import android.os.Bundle
import android.view.View
import android.widget.TextView
import base.BaseFragment
import com.gp.bet.R

/** The live chat tab. */
class LiveChatFragment : BaseFragment(R.layout.fragment_tab) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tvTabTitle).setText(R.string.live_chat)
    }
}
