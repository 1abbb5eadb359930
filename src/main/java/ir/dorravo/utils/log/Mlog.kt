/*
 * Thin wrappers over android.util.Log: debug appends key-value pairs as a map, for example
 * "message {a=1}", and error logs the message with its stack trace.
 */
package ir.dorravo.utils.log

import android.util.Log

object Mlog {

    fun debug(tag: String, message: String, vararg data: Pair<String, Any?>) {
        Log.d(tag, if (data.isEmpty()) message else "$message ${data.toMap()}")
    }

    fun error(tag: String, throwable: Throwable) {
        Log.e(tag, throwable.message, throwable)
    }
}
