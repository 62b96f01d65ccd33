/*
 * Retrofit declaration of one GET call, api/key, answering JsonGetKey.
 */
package api

import com.gp.bet.server.response.JsonGetKey
import io.reactivex.Observable
import retrofit2.http.GET

interface KeyApi {
    @GET("api/key")
    fun getKey(): Observable<JsonGetKey>
}
