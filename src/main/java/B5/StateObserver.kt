package B5

import io.reactivex.functions.Consumer

/**
 * Cases chosen by id, used as a screen's reload callback or as a request's success callback.
 */
class StateObserver(private val id: Int, private val target: Any) : () -> Unit, Consumer<Any> {
    override fun invoke() {
        when (id) {
        }
    }

    override fun accept(value: Any) {
        when (id) {
        }
    }
}
