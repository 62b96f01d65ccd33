package repository

import com.gp.bet.base.BaseRepository
import io.reactivex.functions.Consumer

/** Error cases of the account requests, chosen by id: 2 the bank list. */
class ErrorCallback(private val repository: BaseRepository, private val id: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        when (id) {
            2 -> repository.handleError(error)
        }
    }
}
