/*
 * Forwards a tag and a message to Android's debug log.
 */
package logging

import android.util.Log

object LogPrinter {
    fun print(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
