package I5

import android.view.View

/**
 * Cases chosen by id, used as a click listener or as a screen's reload callback.
 */
class JoinNowClickHandler(private val id: Int, private val target: Any) : View.OnClickListener, () -> Unit {
    override fun onClick(view: View) {
        when (id) {
        }
    }

    override fun invoke() {
        when (id) {
        }
    }
}
