package repository

import com.gp.bet.base.BaseRepository
import io.reactivex.functions.Consumer

/** A failed wallet request (0 the balances, 2 the withdraw data): the repository shows why. */
class FailureHandler(private val repository: BaseRepository, private val id: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) = repository.handleError(error)
}
