/*
 * Immutable amount of time stored as a value with its TimeUnit. Conversions use TimeUnit and
 * truncate, so 90 seconds gives 1 from toMinutes(); comparison, subtraction and toString all go
 * through milliseconds.
 */
package ir.dorravo.utils

import java.util.concurrent.TimeUnit

class Time(private val value: Long, private val unit: TimeUnit) : Comparable<Time> {

    fun toMillis() = unit.toMillis(value)

    fun toSeconds() = unit.toSeconds(value)

    fun toMinutes() = unit.toMinutes(value)

    fun toHours() = unit.toHours(value)

    fun toDays() = unit.toDays(value)

    /**
     * The result is always in milliseconds: 2 seconds minus 500 ms gives 1500 ms.
     */
    operator fun minus(other: Time) = Time(toMillis() - other.toMillis(), TimeUnit.MILLISECONDS)

    override fun compareTo(other: Time) = toMillis().compareTo(other.toMillis())

    override fun toString() = toMillis().toString()
}
