/*
 * Retrofit declarations of the wallet calls; each returns an Observable that sends its request
 * when subscribed. The GET calls carry the saved language and currency as query parameters, and
 * Retrofit leaves out a query parameter whose value is null, so a missing choice sends no lang or
 * currency at all. The POST calls carry their whole input as a JSON body instead.
 */
package api

import com.gp.bet.server.response.JsonAutoTransfer
import com.gp.bet.server.response.JsonDepositMasterData
import com.gp.bet.server.response.JsonGetWalletBalance
import com.gp.bet.server.response.JsonPreTransfer
import com.gp.bet.server.response.JsonPreWithdraw
import com.gp.bet.server.response.JsonTransfer
import com.gp.bet.server.response.JsonWalletHistory
import com.gp.bet.server.response.JsonWithdraw
import io.reactivex.Observable
import request.AutoTransferRequest
import request.TransferRequest
import request.WithdrawRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The member's wallets: balances, transfers, withdrawals, deposits and history. */
interface WalletApi {
    /**
     * Both parameters are nullable, so a caller may pass the repository's language() and
     * currency() unchecked.
     */
    @GET("api/wallet/balance")
    fun getWalletBalance(@Query("lang") language: String?, @Query("currency") currency: String?): Observable<JsonGetWalletBalance>

    @GET("api/wallet/pre-transfer")
    fun getPreTransfer(@Query("lang") language: String?, @Query("currency") currency: String?): Observable<JsonPreTransfer>

    /**
     * Nothing is added to the URL here; the TransferRequest body alone describes the transfer.
     */
    @POST("api/wallet/transfer")
    fun transfer(@Body request: TransferRequest): Observable<JsonTransfer>

    @POST("api/wallet/auto-transfer")
    fun setAutoTransfer(@Body request: AutoTransferRequest): Observable<JsonAutoTransfer>

    @GET("api/wallet/pre-withdraw")
    fun getPreWithdraw(@Query("lang") language: String?, @Query("currency") currency: String?): Observable<JsonPreWithdraw>

    /**
     * As with transfer, the WithdrawRequest body holds all the input and the reply is parsed as
     * JsonWithdraw.
     */
    @POST("api/wallet/withdraw")
    fun withdraw(@Body request: WithdrawRequest): Observable<JsonWithdraw>

    /**
     * Same lang and currency rule as the other GET calls: a null value is left out of the URL.
     */
    @GET("api/wallet/deposit-master-data")
    fun getDepositMasterData(@Query("lang") language: String?, @Query("currency") currency: String?): Observable<JsonDepositMasterData>

    /** One page of the history; empty filters leave it unfiltered. */
    @GET("api/wallet/history")
    fun getHistory(
        @Query("lang") language: String?,
        @Query("currency") currency: String?,
        @Query("type") type: String,
        @Query("start_date") startDate: String,
        @Query("end_date") endDate: String,
        @Query("per_page") pageSize: Int,
        @Query("page") page: Int
    ): Observable<JsonWalletHistory>
}
