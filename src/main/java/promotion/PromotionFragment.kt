/*
 * Shows only the promotion title in the shared tab layout; no content is loaded.
 */
package promotion

import android.os.Bundle
import android.view.View
import android.widget.TextView
import base.BaseFragment
import com.gp.bet.R

/** The promotion tab. */
class PromotionFragment : BaseFragment(R.layout.fragment_tab) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tvTabTitle).setText(R.string.promotion)
    }
}
