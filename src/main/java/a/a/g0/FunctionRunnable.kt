/*
 * Adapts a Kotlin no-argument function to Runnable, calling it once on each run().
 */
package a.a.g0

class FunctionRunnable(private val f: () -> Unit) : Runnable {

    override fun run() = f()
}
