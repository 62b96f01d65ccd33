// Stand-in for the Flutter embedding's engine (not served by any registry here): no Dart runs; its
// executor carries the messenger that method channels use.
package io.flutter.embedding.engine

import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine {
    val dartExecutor = DartExecutor()
}

class DartExecutor {
    val binaryMessenger = BinaryMessenger()
}
