/*
 * Retrofit endpoints for the member's messages. getMessages lists them for a currency and
 * language, and updateMessages posts a MessageRequest to a path chosen by its status.
 */
package service

import com.gp.bet.server.response.JsonMemberMessageList
import com.gp.bet.server.response.JsonUpdateMessageCenter
import io.reactivex.Observable
import request.MessageRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MessageApi {
    /**
     * Retrofit leaves a query parameter out of the URL when its value is null.
     */
    @GET("api/messages")
    fun getMessages(@Query("currency") currency: String?, @Query("lang") language: String?): Observable<JsonMemberMessageList>

    /** Sets the status of the messages that the request names ("removed" deletes them). */
    @POST("api/messages/{status}")
    fun updateMessages(@Path("status") status: String, @Body request: MessageRequest): Observable<JsonUpdateMessageCenter>
}
