package livechat

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import base.BaseFragment
import com.gp.bet.LiveChatActivity
import com.gp.bet.R
import util.CurrencyHelper

/** The live chat tab: opens the live chat with this app's licence and the member's username. */
class LiveChatFragment : BaseFragment(R.layout.fragment_tab) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tvTabTitle).setText(R.string.live_chat)
        if (savedInstanceState == null) startActivity(Intent(requireContext(), LiveChatActivity::class.java)
            .putExtra("id", getString(R.string.livechat_licence)).putExtra("name", CurrencyHelper.getLoginCover()?.username.orEmpty()))
    }
}
