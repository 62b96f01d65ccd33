package repository

import androidx.lifecycle.MutableLiveData
import com.gp.bet.base.BaseRepository
import io.reactivex.functions.Consumer

/** Success cases of the account requests, chosen by id: 1 hands the bank list reply on. */
class SuccessCallback(private val repository: BaseRepository, private val liveData: MutableLiveData<Any>, private val id: Int) :
    Consumer<Any> {
    override fun accept(value: Any) {
        when (id) {
            1 -> repository.handleResponse(value, liveData)
        }
    }
}
