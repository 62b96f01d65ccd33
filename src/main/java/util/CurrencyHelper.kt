package util

import com.google.gson.Gson
import com.gp.bet.base.BaseApplication
import com.gp.bet.server.response.Currency
import com.gp.bet.server.response.HomeCover
import com.gp.bet.server.response.LoginCover
import com.gp.bet.server.response.MasterDataCover
import preference.PreferenceHelper

/**
 * The session: the chosen currency and the login cover are kept in the preferences, the master
 * data and the home cover only in memory.
 */
object CurrencyHelper {
    private const val CURRENCY = "APP_PREFERENCE_CURRENCY"
    private const val LOGIN = "APP_PREFERENCE_LOGIN_COVER"

    /** Emits when the connection comes back after it was lost. */
    val events: ConnectivityEvents get() = ConnectivityEvents.of(BaseApplication.instance)

    var homeCover: HomeCover? = null
    var masterData: MasterDataCover? = null
    private var currency: Currency? = null
    private var loginCover: LoginCover? = null

    /** Reads the stored session into memory. */
    fun initialize() {
        currency = read(CURRENCY, Currency::class.java)
        loginCover = read(LOGIN, LoginCover::class.java)
    }

    /** Drops what is held in memory; the stored session is read again when next needed. */
    fun reset() {
        homeCover = null
        masterData = null
        currency = null
        loginCover = null
    }

    fun getCurrency(): Currency? = currency ?: read(CURRENCY, Currency::class.java).also { currency = it }

    fun setCurrency(value: Currency?) {
        currency = value
        write(CURRENCY, value)
    }

    fun getLoginCover(): LoginCover? = loginCover ?: read(LOGIN, LoginCover::class.java).also { loginCover = it }

    fun setLoginCover(value: LoginCover?) {
        loginCover = value
        write(LOGIN, value)
    }

    fun getAccessToken(): String? = getLoginCover()?.accessToken

    private fun <T> read(key: String, type: Class<T>): T? =
        PreferenceHelper.getPreferences().getString(key, null)?.let { Gson().fromJson(it, type) }

    private fun write(key: String, value: Any?) {
        val editor = PreferenceHelper.getPreferences().edit()
        if (value == null) editor.remove(key) else editor.putString(key, Gson().toJson(value))
        editor.apply()
    }
}
