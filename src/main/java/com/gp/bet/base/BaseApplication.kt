/*
 * Sets up process-wide state once when the app process starts. onCreate stores this object in the
 * companion `instance`, initializes Fresco, saves the AppsFlyer UID into preferences and
 * subscribes to `CurrencyHelper.events`. restartToSplash resets CurrencyHelper and relaunches
 * SplashScreenActivity in a fresh task with a toast.
 */
package com.gp.bet.base

import handlers.DelayedAction
import android.app.Application
import android.content.Context
import android.content.Intent
import android.widget.Toast
import core.ActivityTracker
import com.appsflyer.AppsFlyerLib
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.nativecode.NativeCodeInitializer
import com.gp.bet.R
import com.gp.bet.module.main.ui.activity.SplashScreenActivity
import preference.PreferenceHelper
import util.CurrencyHelper
import java.lang.reflect.InvocationTargetException

class BaseApplication : Application() {
    lateinit var appsFlyer: AppsFlyerLib

    override fun onCreate() {
        super.onCreate()
        // Assigned first so that code run later in onCreate can read `BaseApplication.instance`;
        // reading it before onCreate runs throws, because it is lateinit.
        instance = this
        val context: Context = instance

        // Fresco setup: initialized flag, native code loading, image pipeline and drawee supplier
        Fresco.initialize(context)

        appsFlyer = AppsFlyerLib.getInstance()
        // apply() writes asynchronously, so the UID is in memory at once but may reach disk later.
        PreferenceHelper.getPreferences(this).edit()
            .putString("APP_APPSFLYER_ID", appsFlyer.getAppsFlyerUID(this)).apply()
        CurrencyHelper.events.observe(DelayedAction(23, this))
    }

    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    override fun onTerminate() {
        super.onTerminate()
        if (ActivityTracker.get(this) != null) {
            ActivityTracker.count = 0
        }
    }

    companion object {
        lateinit var instance: BaseApplication
    }

    fun restartToSplash() {
        // Currency state is cleared before the splash screen starts, so the relaunched flow begins
        // from a reset helper.
        CurrencyHelper.reset()
        val intent = Intent(this, SplashScreenActivity::class.java).apply {
            // NEW_TASK is required when starting an activity from an Application context; together
            // with CLEAR_TASK it wipes the existing back stack, leaving the splash screen as the
            // only activity.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
        Toast.makeText(this, getString(R.string.internet_restored_app_name_has_launched), Toast.LENGTH_LONG).show()
    }
}
