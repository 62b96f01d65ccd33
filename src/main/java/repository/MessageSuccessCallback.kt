package repository

import androidx.lifecycle.MutableLiveData
import com.gp.bet.base.BaseRepository
import com.gp.bet.server.response.JsonMemberMessageList
import com.gp.bet.server.response.MemberMessageListCover
import io.reactivex.functions.Consumer

/**
 * Success cases of the message requests, chosen by id: 0 hands the member's messages on.
 */
class MessageSuccessCallback(
    private val repository: BaseRepository,
    private val liveData: MutableLiveData<MemberMessageListCover>,
    private val id: Int
) : Consumer<JsonMemberMessageList> {
    override fun accept(reply: JsonMemberMessageList) {
        when (id) {
            0 -> repository.handleResponse(reply.data, liveData)
        }
    }
}
