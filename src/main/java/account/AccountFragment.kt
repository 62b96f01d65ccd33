package account

import android.os.Bundle
import android.view.View
import android.widget.TextView
import base.BaseFragment
import com.gp.bet.R
import util.CurrencyHelper

/** The account tab of a logged-in member: who is logged in. */
class AccountFragment : BaseFragment(R.layout.fragment_tab) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tvTabTitle).setText(R.string.account)
        view.findViewById<TextView>(R.id.tvTabContent).text = CurrencyHelper.getLoginCover()?.username
    }
}
