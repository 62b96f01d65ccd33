package core

import android.app.Application

/**
 * Counts the app's started activities once an instance is installed; none is installed, so get
 * answers null.
 */
class ActivityTracker private constructor() {
    companion object {
        private var installed: ActivityTracker? = null
        var count = 0

        fun get(application: Application): ActivityTracker? = installed
    }
}
