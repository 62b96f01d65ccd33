package repository

import com.gp.bet.base.BaseRepository
import io.reactivex.functions.Consumer

/** Error cases of the account requests, chosen by id: 0 password change, 1 add-bank information. */
class ErrorHandler(private val repository: BaseRepository, private val id: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        when (id) {
            0, 1 -> repository.handleError(error)
        }
    }
}
