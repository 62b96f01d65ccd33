package api

import com.gp.bet.server.response.JsonGameList
import com.gp.bet.server.response.JsonGameTypeList
import com.gp.bet.server.response.JsonGetApkVersion
import com.gp.bet.server.response.JsonGetLeaderboard
import com.gp.bet.server.response.JsonGetLoginGame
import com.gp.bet.server.response.JsonGetMobileVerificationCode
import com.gp.bet.server.response.JsonGetPreBankList
import com.gp.bet.server.response.JsonGetProfile
import com.gp.bet.server.response.JsonGetReferral
import com.gp.bet.server.response.JsonHome
import com.gp.bet.server.response.JsonMasterData
import com.gp.bet.server.response.RootResponse
import request.AddBankRequest
import request.ChangePasswordRequest
import request.UpdateProfileRequest
import request.VerifyRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    @GET("api/home")
    fun getHome(@Query("lang") language: String?, @Query("currency") currency: String?): Observable<JsonHome>

    /** Registers the device and answers the master data. */
    @GET("api/master-data")
    fun getMasterData(@Query("uuid") uuid: String, @Query("is_production") isProduction: Boolean): Observable<JsonMasterData>

    /** The member's profile with its bank accounts. */
    @GET("api/member-banks")
    fun getBankList(@Query("lang") language: String?, @Query("currency") currency: String?): Observable<JsonGetProfile>

    /** The account holder's name and the banks that the member may add. */
    @GET("api/member-banks/create")
    fun getAddBankInfo(@Query("lang") language: String?, @Query("currency") currency: String?): Observable<JsonGetPreBankList>

    @POST("api/member-banks")
    fun addBank(@Body body: AddBankRequest): Observable<RootResponse>

    @POST("api/change-password")
    fun changePassword(@Body body: ChangePasswordRequest): Observable<RootResponse>

    @GET("api/profile")
    fun getProfile(@Query("lang") language: String?, @Query("currency") currency: String?): Observable<JsonGetProfile>

    @POST("api/profile")
    fun updateProfile(@Body body: UpdateProfileRequest): Observable<RootResponse>

    @GET("api/referral")
    fun getReferral(@Query("lang") language: String?, @Query("currency") currency: String?): Observable<JsonGetReferral>

    /** Sends a code to the member's mobile number. */
    @GET("api/verify-mobile")
    fun getVerifyMobile(): Observable<JsonGetMobileVerificationCode>

    /** Sends a new code to the member's mobile number. */
    @POST("api/verify-mobile/resend")
    fun requestVerificationCode(): Observable<JsonGetMobileVerificationCode>

    @POST("api/verify-mobile")
    fun verifyMobile(@Body body: VerifyRequest): Observable<RootResponse>

    /** Sends a verification link to the member's email address. */
    @POST("api/verify-email")
    fun verifyEmail(@Query("email") email: String): Observable<RootResponse>

    /** The latest version of the app for the platform. */
    @GET("api/app-version")
    fun getApkVersion(@Query("platform") platform: String): Observable<JsonGetApkVersion>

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
