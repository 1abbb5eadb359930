/*
 * Wraps a millisecond Long as a Time, and turns empty strings into null.
 */
package a.a

import ir.dorravo.utils.Time
import java.util.concurrent.TimeUnit

val Long.millis: Time
    get() = Time(this, TimeUnit.MILLISECONDS)

fun String?.nullIfEmpty(): String? = if (isNullOrEmpty()) null else this
