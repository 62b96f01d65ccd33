package B5

import androidx.lifecycle.Observer

/**
 * Observer cases of the screens' results, chosen by id.
 */
class ResultObserver(private val id: Int, private val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (id) {
        }
    }
}
