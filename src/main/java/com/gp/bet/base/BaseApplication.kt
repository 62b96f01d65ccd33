package com.gp.bet.base

import B2.DelayedAction
import android.app.Application
import android.content.Context
import android.content.Intent
import android.widget.Toast
import b6.ActivityTracker
import c6.PreferenceHolder
import com.appsflyer.AppsFlyerLib
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.nativecode.NativeCodeInitializer
import com.gp.bet.R
import com.gp.bet.module.main.ui.activity.SplashScreenActivity
import i6.CurrencyHelper
import java.lang.reflect.InvocationTargetException

class BaseApplication : Application() {
    lateinit var appsFlyer: AppsFlyerLib

    override fun onCreate() {
        super.onCreate()
        instance = this
        val context: Context = instance

        // Fresco setup: initialized flag, native code loading, image pipeline and drawee supplier
        m2.b_2.a()
        if (L1.b_2.a) {
            if (z1.a_2.a.a(5)) {
                z1.b_2.b(
                    5,
                    L1.b_2::class.java.simpleName,
                    "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!"
                )
            }
        } else {
            L1.b_2.a = true
        }
        t1.c_2.e = true
        val nativeLoaderReady = synchronized(o2.a_2::class.java) { o2.a_2.a != null }
        if (!nativeLoaderReady) {
            m2.b_2.a()
            try {
                NativeCodeInitializer::class.java.getMethod("init", Context::class.java)
                    .invoke(null, context)
            } catch (e: ClassNotFoundException) {
                o2.a_2.a(b2.j_2())
            } catch (e: IllegalAccessException) {
                o2.a_2.a(b2.j_2())
            } catch (e: InvocationTargetException) {
                o2.a_2.a(b2.j_2())
            } catch (e: NoSuchMethodException) {
                o2.a_2.a(b2.j_2())
            } finally {
                m2.b_2.a()
            }
        }
        val applicationContext = context.applicationContext
        synchronized(d2.h_2::class.java) {
            m2.b_2.a()
            val pipelineConfig = d2.e_2(d2.e_2.b_2(applicationContext))
            synchronized(d2.h_2::class.java) {
                if (d2.h_2.t != null && z1.a_2.a.a(5)) {
                    z1.b_2.b(
                        5,
                        d2.h_2::class.java.simpleName,
                        "ImagePipelineFactory has already been initialized! `ImagePipelineFactory.initialize(...)` should only be called once to avoid unexpected behavior."
                    )
                }
                d2.h_2.t = d2.h_2(pipelineConfig)
            }
            m2.b_2.a()
        }
        m2.b_2.a()
        SimpleDraweeView.T = C9.g_2(applicationContext)
        m2.b_2.a()
        m2.b_2.a()

        appsFlyer = AppsFlyerLib.getInstance()
        PreferenceHolder.preferences().edit()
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
        CurrencyHelper.reset()
        val intent = Intent(this, SplashScreenActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
        Toast.makeText(this, getString(R.string.internet_restored_app_name_has_launched), Toast.LENGTH_LONG).show()
    }
}
