package api

import com.gp.bet.server.response.JsonLogin
import io.reactivex.Observable
import request.LoginRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi {
    @POST("api/login")
    fun login(@Body request: LoginRequest): Observable<JsonLogin>
}
