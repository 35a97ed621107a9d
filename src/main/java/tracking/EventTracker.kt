/*
 * Wraps android.util.Log behind one instance created with the companion. logEvent writes each
 * event at info level under one fixed tag.
 */
package tracking

import android.util.Log

/**
 * Logs app events under the tag "EventTracker".
 */
class EventTracker private constructor() {

    fun logEvent(event: String) {
        Log.i(TAG, event)
    }

    companion object {
        private const val TAG = "EventTracker"
        private val instance = EventTracker()

        @JvmStatic
        fun getInstance(): EventTracker = instance
    }
}
