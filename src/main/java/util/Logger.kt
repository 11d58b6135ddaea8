/*
 * Writes debug-level messages to the Android log, all under the tag Logger.
 */
package util

import android.util.Log

object Logger {
    fun log(msg: String) {
        Log.d("Logger", msg)
    }
}
