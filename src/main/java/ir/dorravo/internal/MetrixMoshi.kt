/*
 * Serializes plain values such as lists and maps to JSON, using one Moshi instance built at
 * construction and its standard adapter for Any.
 */
package ir.dorravo.internal

import com.squareup.moshi.Moshi
import javax.inject.Inject

class MetrixMoshi @Inject constructor() {

    private val moshi = Moshi.Builder().build()

    fun toJson(value: Any): String = moshi.adapter(Any::class.java).toJson(value)
}
