package core

import android.content.Context
import com.gp.bet.R
import com.onesignal.OneSignal

/** Starts the push service with this app's id (the setting R.string.onesignal_app_id). */
object PushInitializer {
    fun init(context: Context) {
        OneSignal.initWithContext(context.applicationContext, context.getString(R.string.onesignal_app_id))
    }
}
