// Stand-in for the Flutter embedding's host activity (not served by any registry here). It makes
// an engine and hands it to configureFlutterEngine, as the real one does. In place of the Dart
// screen, the extra DART_CALL ("channel#method") is sent once on the engine's messenger, and the
// answer is shown.
package flutterhost

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

open class FlutterHostActivity : Activity() {
    val flutterEngine = FlutterEngine()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureFlutterEngine(flutterEngine)
        val answer = TextView(this).apply { setPadding(32, 32, 32, 32) }
        setContentView(answer)
        val (channel, method) = intent.getStringExtra("DART_CALL")?.split("#", limit = 2) ?: return
        flutterEngine.dartExecutor.binaryMessenger.send(channel, MethodCall(method), object : MethodChannel.Result {
            override fun success(result: Any?) {
                answer.text = "$method: success $result"
            }

            override fun notImplemented() {
                answer.text = "$method: not implemented"
            }
        })
    }

    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {}
}
