package api

import com.gp.bet.server.response.JsonLogin
import io.reactivex.Observable
import request.LoginRequest
import com.gp.bet.server.response.JsonUpdateUserSubscribed
import request.SubscriptionRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi {
    @POST("api/login")
    fun login(@Body request: LoginRequest): Observable<JsonLogin>

    /** Sets the member's push opt-in; answers the member's push tags. */
    @POST("api/subscription")
    fun getSubscription(@Body request: SubscriptionRequest): Observable<JsonUpdateUserSubscribed>
}
