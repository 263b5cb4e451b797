/*
 * Writes each event with its one key and value to the log at info level.
 */
package util

import android.util.Log

/**
 * Analytics is not rebuilt: events are only written to the log.
 */
object StatsLogger {
    fun logEvent(event: String, key: String, value: String) {
        Log.i("StatsLogger", "$event $key=$value")
    }
}
