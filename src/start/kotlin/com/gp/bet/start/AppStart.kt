package com.gp.bet.start

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.gp.bet.base.BaseApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (see README): the stand-in server, then the app from the manifest's launcher, or
 * the activity named by -Dactivity with the extras of -Dextras ("KEY=text;KEY:bool=true;KEY:int=2;KEY:long=3",
 * where {server} stands for the server's address); -Dcurrency=SGD chooses a currency and -Dlogin=alice
 * leaves the session of a login as that seeded member. Each screen's texts are printed and its picture
 * saved under target/screens; an activity that a screen starts is opened next, as Android would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val server = AppHost.startServer()
        // The start-up provider that the manifest declares (WorkManager's), as Android installs it.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.gp.bet.androidx-startup")
        System.getProperty("currency")?.takeIf { it.isNotBlank() }?.let { AppHost.chooseCurrency(it) }
        System.getProperty("login")?.takeIf { it.isNotBlank() }?.let { AppHost.logIn(it) }
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        var intent = System.getProperty("activity")?.takeIf { it.isNotBlank() }
            ?.let { Intent().setClassName(app, it) }
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName).let {
                val launcher = app.packageManager.queryIntentActivities(it, 0).first().activityInfo
                it.setClassName(app, launcher.name)
            }
        System.getProperty("extras").orEmpty().split(";").filter { it.contains("=") }.forEach {
            val (key, value) = it.split("=", limit = 2)
            val text = value.replace("{server}", server.baseUrl.removeSuffix("/"))
            when (key.substringAfter(":", "")) {
                "bool" -> intent.putExtra(key.substringBefore(":"), text.toBoolean())
                "int" -> intent.putExtra(key.substringBefore(":"), text.toInt())
                "long" -> intent.putExtra(key.substringBefore(":"), text.toLong())
                else -> intent.putExtra(key, text)
            }
        }
        var screens = 0
        while (screens++ < 5) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            AppHost.settle()
            answerPermissionRequest(activity)
            val name = type.simpleName
            println("===== $name =====")
            println(AppHost.describe(activity))
            val png = File("target/screens/$name.png")
            AppHost.savePng(activity, png)
            println("[picture] ${png.path}")
            intent = shadowOf(activity).nextStartedActivity ?: break
        }
        server.stop()
    }

    /** Answers the system's permission dialog as a user would: allow, or deny with -Dpermissions=deny. */
    private fun answerPermissionRequest(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission ?: return
        val allow = System.getProperty("permissions") != "deny"
        println("[permission request] ${request.requestedPermissions.joinToString()} -> ${if (allow) "allowed" else "denied"}")
        shadowOf(activity).nextStartedActivity
        if (allow) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        AppHost.settle()
    }
}
