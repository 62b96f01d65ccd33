/*
 * Shows the home cover kept in CurrencyHelper when the view is built, then redraws from each
 * REFRESH_HEADER event while the fragment is started.
 */
package home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import base.BaseFragment
import com.gp.bet.R
import com.gp.bet.server.response.HomeCover
import com.gp.bet.util.ActionEvent
import com.gp.bet.util.ActionType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import util.CurrencyHelper

/** The home tab: the game types of the home data, shown again whenever the home data is reloaded. */
class HomeFragment : BaseFragment(R.layout.fragment_tab) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tvTabTitle).setText(R.string.home)
        show(CurrencyHelper.homeCover)
    }

    override fun onStart() {
        super.onStart()
        // Events posted while the fragment is stopped are not received.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe
    fun onEvent(event: ActionEvent) {
        // The cover travels as a serializable extra; a missing or mistyped extra becomes null and
        // clears the text.
        if (event.action == ActionType.REFRESH_HEADER) show(event.intent?.getSerializableExtra("INTENT_OBJECT") as? HomeCover)
    }

    private fun show(homeCover: HomeCover?) {
        // view is null before onViewCreated and after the view is destroyed, and then nothing is
        // set. Each type name goes on its own line, and a null name gives an empty line.
        view?.findViewById<TextView>(R.id.tvTabContent)?.text =
            homeCover?.gameTypeList.orEmpty().joinToString("\n") { it.typeName.orEmpty() }
    }
}
