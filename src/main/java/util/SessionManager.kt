package util

import com.gp.bet.server.response.JsonGetKey
import java.util.concurrent.atomic.AtomicReference

object SessionManager {
    /** The keys that the splash screen fetched. */
    val keyHolder = AtomicReference<JsonGetKey?>()

    /** The logged-in member's id; null or empty when nobody is logged in. */
    fun getUserId(): String? = CurrencyHelper.getLoginCover()?.userId?.toString()
}
