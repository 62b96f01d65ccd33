package repository

import androidx.lifecycle.MutableLiveData
import com.gp.bet.base.BaseRepository
import com.gp.bet.server.response.JsonPreWithdraw
import com.gp.bet.server.response.PreWithdrawCover
import io.reactivex.functions.Consumer

/** The withdraw data's reply (2): hides the loading and hands the data on. */
class WithdrawDataHandler(
    private val repository: BaseRepository,
    private val data: MutableLiveData<PreWithdrawCover>,
    private val id: Int
) : Consumer<JsonPreWithdraw> {
    override fun accept(reply: JsonPreWithdraw) {
        repository.handleResponse(reply.data, data)
    }
}
