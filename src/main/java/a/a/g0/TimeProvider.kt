/*
 * Reads the current wall-clock time and wraps it as a millisecond Time.
 */
package a.a.g0

import a.a.millis
import ir.dorravo.utils.Time
import javax.inject.Inject

class TimeProvider @Inject constructor() {

    fun now(): Time = System.currentTimeMillis().millis
}
