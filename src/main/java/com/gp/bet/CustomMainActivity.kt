/*
 * Exposes a Flutter method channel through which Dart code switches which launcher component of
 * the package is enabled. configureFlutterEngine registers the handler after the superclass
 * configures the engine. The handler runs changeAppearance synchronously and then replies success
 * with null, so the Dart call completes only after all three component changes have been
 * requested. Any other method name gets notImplemented.
 */
package com.gp.bet

import android.content.ComponentName
import android.content.pm.PackageManager

import flutterhost.FlutterHostActivity

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class CustomMainActivity: FlutterHostActivity() {


    /**
     * Must match the channel name used on the Dart side exactly, or calls from Dart find no
     * handler.
     */
    private val channelName = "com.gp.bet/appearance"

        override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
            // The superclass runs first, so its own engine setup is kept before this channel is
            // added.
            super.configureFlutterEngine(flutterEngine)
            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, channelName).setMethodCallHandler { call, result ->
                if (call.method == "changeAppearance") {
                    changeAppearance()
                    result.success(null)
                } else {
                    result.notImplemented()
                }
            }
        }

        fun changeAppearance() {
            val pm = packageManager
            val currentAlias = ComponentName(this, "com.gp.bet.MainActivity")
            val newAlias = ComponentName(this, "com.gp.bet.Alternate")
            // Disable both launcher components, then enable MainActivity again
            pm.setComponentEnabledSetting(currentAlias, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
            pm.setComponentEnabledSetting(newAlias, PackageManager.COMPONENT_ENABLED_STATE_DISABLED , PackageManager.DONT_KILL_APP)
            // The end state is always MainActivity enabled and Alternate disabled, whatever the
            // state before. Repeated calls therefore give the same result, and DONT_KILL_APP keeps
            // the running process alive through each change.
            pm.setComponentEnabledSetting(currentAlias, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
        }
}
