/*
 * Holds the built component globally; it stays null until Metrix.initialize runs, and tests set it
 * back to null.
 */
package ir.dorravo.internal

import ir.dorravo.dagger.MetrixComponent

internal object MetrixInternals {

    var metrixOrFail: MetrixComponent? = null
}
