/*
 * Wraps one private preferences file, with getters that default to null and false.
 */
package preference

import android.content.Context
import android.content.SharedPreferences
import com.gp.bet.base.BaseApplication

/**
 * The app's one preferences file, read and written by every screen.
 */
object PreferenceHelper {
    private const val FILE = "gp_bet_preferences"

    /**
     * The default context lets callers that have none use the application.
     */
    fun getPreferences(context: Context = BaseApplication.instance): SharedPreferences =
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    fun getString(context: Context, key: String): String? = getPreferences(context).getString(key, null)

    fun getBoolean(context: Context, key: String): Boolean = getPreferences(context).getBoolean(key, false)
}
