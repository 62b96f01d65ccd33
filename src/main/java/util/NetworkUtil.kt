package util

import android.content.Context
import android.net.ConnectivityManager
import java.text.SimpleDateFormat
import java.util.Locale

object NetworkUtil {
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .activeNetworkInfo?.isConnected == true

    /** Rewrites a server date ("yyyy-MM-dd HH:mm:ss") in the given pattern; other text stays as it is. */
    fun formatDate(date: String?, pattern: String): String {
        val parsed = runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date.orEmpty()) }.getOrNull()
            ?: return date.orEmpty()
        return SimpleDateFormat(pattern, Locale.US).format(parsed)
    }
}
