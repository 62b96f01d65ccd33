/*
 * Builds API services on one shared OkHttp client, and rebuilds the Retrofit instance only when
 * the stored base address differs from the one last used.
 */
package network

import com.gp.bet.R
import com.gp.bet.base.BaseApplication
import okhttp3.OkHttpClient
import preference.PreferenceHelper
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import util.CurrencyHelper

/**
 * Makes the API services. The server's address is the setting APP_PREFERENCE_API_BASE_URL, or
 * R.string.api_base_url when it is not set; each request carries the member's access token.
 */
object ServiceLocator {
    const val BASE_URL_KEY = "APP_PREFERENCE_API_BASE_URL"

    private val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val request = chain.request().newBuilder()
            // The token is read for each request, so a login or logout takes effect without
            // rebuilding the client; a null token sends no header.
            CurrencyHelper.getAccessToken()?.let { request.header("Authorization", "Bearer $it") }
            chain.proceed(request.build())
        }
        .build()

    private var retrofit: Retrofit? = null

    fun <T> create(service: Class<T>): T {
        val context = BaseApplication.instance
        val baseUrl = PreferenceHelper.getString(context, BASE_URL_KEY) ?: context.getString(R.string.api_base_url)
        // The instance is reused only when its address string equals the current one, so a changed
        // setting builds a new instance on the next create.
        val current = retrofit?.takeIf { it.baseUrl().toString() == baseUrl } ?: Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        // Services created earlier keep the old address.
        retrofit = current
        return current.create(service)
    }
}
