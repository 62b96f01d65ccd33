package d6

import com.gp.bet.server.response.JsonGetApkVersion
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

    /** The latest version of the app for the platform. */
    @GET("api/app-version")
    fun getApkVersion(@Query("platform") platform: String): Observable<JsonGetApkVersion>
}
