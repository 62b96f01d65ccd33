/*
 * An AppsFlyer request callback that logs whether an event went through, with the code and
 * description on failure.
 */
package tracking

import android.util.Log
import com.appsflyer.attribution.AppsFlyerRequestListener

/** Logs whether AppsFlyer took an event. */
class EventLogListener : AppsFlyerRequestListener {
    override fun onSuccess() {
        Log.i("AppsFlyer", "event sent")
    }

    override fun onError(code: Int, description: String) {
        Log.w("AppsFlyer", "event not sent: $code $description")
    }
}
