package d6

import com.gp.bet.server.response.JsonGameList
import com.gp.bet.server.response.JsonGameTypeList
import com.gp.bet.server.response.JsonGetLeaderboard
import com.gp.bet.server.response.JsonGetLoginGame
import com.gp.bet.server.response.JsonHome
import com.gp.bet.server.response.JsonMasterData
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {
    @GET("api/home")
    fun getHome(@Query("lang") language: String?, @Query("currency") currency: String?): Observable<JsonHome>

    /** Registers the device and answers the master data. */
    @GET("api/master-data")
    fun getMasterData(@Query("uuid") uuid: String, @Query("is_production") isProduction: Boolean): Observable<JsonMasterData>

    @GET("api/game-type-list")
    fun getGameTypeList(@Query("lang") language: String?, @Query("currency") currency: String?, @Query("game_type_id") gameTypeId: String?): Observable<JsonGameTypeList>

    /** A product's games. */
    @GET("api/game-list")
    fun getGameList(
        @Query("lang") language: String?, @Query("currency") currency: String?,
        @Query("game_type_id") gameTypeId: String?, @Query("wallet") wallet: String?
    ): Observable<JsonGameList>

    /** The member's session in a game: the address that plays it. */
    @GET("api/login-game")
    fun getLoginGame(
        @Query("lang") language: String?, @Query("currency") currency: String?,
        @Query("wallet") wallet: String?, @Query("product_game_id") productGameId: Int?
    ): Observable<JsonGetLoginGame>

    @GET("api/leaderboard")
    fun getLeaderboard(
        @Query("lang") language: String?, @Query("currency") currency: String?,
        @Query("type") type: String?, @Query("gametype") gameType: String?, @Query("month") month: String?
    ): Observable<JsonGetLeaderboard>
}
