/*
 * Handles uncaught exceptions by sending one Sentry event filled by a SentryEventHelper for this
 * package, then passes the error to the default handler that existed when this reporter was built.
 */
package a.a.j0

import android.content.Context
import io.sentry.Sentry
import io.sentry.event.EventBuilder
import ir.dorravo.sentry.SentryEventHelper
import javax.inject.Inject

class CrashReporter @Inject constructor(private val context: Context) : Thread.UncaughtExceptionHandler {

    /**
     * Captured at construction, which happens before Metrix.initialize installs this reporter, so
     * it holds the earlier handler.
     */
    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, error: Throwable) {
        val client = Sentry.getStoredClient()
        val helper = SentryEventHelper(context.packageName, error)
        client.addBuilderHelper(helper)
        try {
            client.sendEvent(EventBuilder())
        } finally {
            client.removeBuilderHelper(helper)
        }
        previous?.uncaughtException(thread, error)
    }
}
