/*
 * Robolectric harness that starts Metrix on a test WorkManager and runs debug commands through
 * MetrixDebug, printing the log to stdout. Commands come from the comma-separated "commands"
 * system property or, if it is unset, from every value of getCommands(). Each prompt answers with
 * the "answer" property or, failing that, the prompt's default.
 */
package ir.dorravo

import androidx.work.testing.WorkManagerTestInitHelper
import io.reactivex.rxjava3.core.Maybe
import ir.dorravo.internal.DebugInput
import ir.dorravo.internal.MetrixDebug
import ir.dorravo.internal.MetrixInternals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class Example {

    @Test
    fun run() {
        // Routes Robolectric's captured Log output to stdout, so each command's logging shows up.
        ShadowLog.stream = System.out
        val context = RuntimeEnvironment.getApplication()
        // Set up before anything calls WorkManager.getInstance, which needs an initialized
        // instance under Robolectric.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        Metrix.initialize(context)
        val debug = MetrixDebug(context, MetrixInternals.metrixOrFail!!.eventStore())
        val input = object : DebugInput {
            override fun prompt(title: String, message: String, default: String) =
                    Maybe.just(System.getProperty("answer") ?: default)

            override fun requestPermissions(vararg permissions: String) =
                    println("Permissions asked for: ${permissions.joinToString()}")
        }
        for (command in System.getProperty("commands")?.split(",") ?: debug.getCommands().values) {
            println("> $command")
            debug.handleCommand("$command", input)
            // Gives asynchronous work started by a command time to log before the next command
            // begins.
            Thread.sleep(1000)
        }
    }
}
