/*
 * Posts runnables to the main thread's looper from any thread.
 */
package handler

import android.os.Handler
import android.os.Looper

object MainThreadHandler {
    private val handler = Handler(Looper.getMainLooper())

    fun post(action: Runnable) {
        handler.post(action)
    }
}
