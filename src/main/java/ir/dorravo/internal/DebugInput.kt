/*
 * Lets debug commands ask the user for text, through a Maybe that may complete empty, and request
 * runtime permissions.
 */
package ir.dorravo.internal

import io.reactivex.rxjava3.core.Maybe

interface DebugInput {

    fun prompt(title: String, message: String, default: String): Maybe<String>

    fun requestPermissions(vararg permissions: String)
}
