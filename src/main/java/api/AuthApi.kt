/*
 * Retrofit declarations for login, password reset, registration through api/register/line and the
 * push subscription. Each Observable sends its POST with the request as a JSON body when
 * subscribed.
 */
package api

import com.gp.bet.server.response.JsonLogin
import com.gp.bet.server.response.JsonRegister
import com.gp.bet.server.response.JsonUpdateUserSubscribed
import com.gp.bet.server.response.RootResponse
import io.reactivex.Observable
import request.ForgotPasswordRequest
import request.LineRegisterRequest
import request.LoginRequest
import request.SubscriptionRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi {
    /**
     * A refused login reaches the subscriber as an error, an HttpException whose body
     * BaseRepository.errorReply reads, not as a normal reply.
     */
    @POST("api/login")
    fun login(@Body request: LoginRequest): Observable<JsonLogin>

    @POST("api/forgot-password")
    fun forgotPassword(@Body request: ForgotPasswordRequest): Observable<RootResponse>

    @POST("api/register/line")
    fun registerLine(@Body request: LineRegisterRequest): Observable<JsonRegister>

    /** Sets the member's push opt-in; answers the member's push tags. */
    @POST("api/subscription")
    fun getSubscription(@Body request: SubscriptionRequest): Observable<JsonUpdateUserSubscribed>
}
