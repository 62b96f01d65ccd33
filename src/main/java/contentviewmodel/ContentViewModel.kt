/*
 * Wraps each content request of the API in a LiveData for the screens to observe. Every public
 * method builds its call with language() and currency() and hands it to load. load marks the
 * shared repository as loading, stores the request's subscription on it, and routes the picked
 * data or the error to the repository's handlers. Each call returns its own new LiveData, so a
 * screen must observe the one it was given.
 */
package contentviewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.gp.bet.base.BaseViewModel
import com.gp.bet.base.LoadingState
import com.gp.bet.server.response.GameListCover
import com.gp.bet.server.response.GameTypeListCover
import com.gp.bet.server.response.GetLeaderboardCover
import com.gp.bet.server.response.GetLoginGameCover
import com.gp.bet.server.response.HomeCover
import api.ApiService
import io.reactivex.Observable
import network.ApiCallHelper
import network.ServiceLocator

/** The content screens' requests, each for the saved language and the chosen currency. */
class ContentViewModel(application: Application) : BaseViewModel(application) {
    /**
     * This is a getter, so ServiceLocator.create runs on every access instead of once.
     */
    private val api get() = ServiceLocator.create(ApiService::class.java)

    /** Shows the loading while the request runs and hands the part of the reply that [data] picks on. */
    private fun <T : Any, D> load(call: Observable<T>, data: (T) -> D?): LiveData<D?> {
        val liveData = MutableLiveData<D?>()
        // Each new request also replaces the subscription stored on the repository.
        repository.loadingState.value = LoadingState.LOADING
        // The selector runs only on success. A failure goes to handleError, which is never given
        // liveData.
        repository.subscription = ApiCallHelper.execute(call, { repository.handleResponse(data(it), liveData) }, { repository.handleError(it) })
        return liveData
    }

    fun getHomeData(): LiveData<HomeCover?> = load(api.getHome(language(), currency())) { it.data }

    fun getLeaderboard(type: String?, gameType: String?, month: String?): LiveData<GetLeaderboardCover?> =
        load(api.getLeaderboard(language(), currency(), type, gameType, month)) { it.data }

    fun getGameTypeList(gameTypeId: String?): LiveData<GameTypeListCover?> =
        load(api.getGameTypeList(language(), currency(), gameTypeId)) { it.data }

    fun getGameList(gameTypeId: String?, wallet: String?): LiveData<GameListCover?> =
        load(api.getGameList(language(), currency(), gameTypeId, wallet)) { it.data }

    fun getLoginGame(wallet: String?, productGameId: Int?): LiveData<GetLoginGameCover?> =
        load(api.getLoginGame(language(), currency(), wallet, productGameId)) { it.data }
}
