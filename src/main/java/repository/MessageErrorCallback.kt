package repository

import com.gp.bet.base.BaseRepository
import io.reactivex.functions.Consumer

/**
 * Failure cases of the message requests, chosen by id: 0 the repository shows the failure.
 */
class MessageErrorCallback(private val repository: BaseRepository, private val id: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        when (id) {
            0 -> repository.handleError(error)
        }
    }
}
