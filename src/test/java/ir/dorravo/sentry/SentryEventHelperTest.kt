/*
 * Robolectric tests of the Sentry event that SentryEventHelper fills, and of CrashReporter sending
 * it. They add events of given ages to the component's EventStore and build an event either
 * through the helper directly or through a real uncaught error on a new thread. They then check
 * the message, tags, user and the "EventStoreStatus" extra.
 */
package ir.dorravo.sentry

import a.a.h0.Event
import a.a.millis
import io.sentry.Sentry
import io.sentry.event.EventBuilder
import io.sentry.event.interfaces.UserInterface
import ir.dorravo.Metrix
import ir.dorravo.internal.MetrixInternals
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import io.sentry.event.Event as SentryEvent

@RunWith(RobolectricTestRunner::class)
class SentryEventHelperTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        Metrix.initialize(context)
    }

    /**
     * The event's time is now minus ago, so its reported age is about ago milliseconds.
     */
    private fun store(ago: Long) = MetrixInternals.metrixOrFail!!.eventStore()
            .add(Event("custom", "slug", mapOf(), (System.currentTimeMillis() - ago).millis))

    private fun help(error: Throwable) = EventBuilder().also { SentryEventHelper("app", error).helpBuildingEvent(it) }.build()

    private fun SentryEvent.ages() = (extra["EventStoreStatus"] as Map<*, *>)["Events"].toString()

    @Test
    fun anUncaughtErrorIsSentFilledByTheHelper() {
        store(30_000)
        val sent = mutableListOf<SentryEvent>()
        // The callback records each event and returns false, so nothing is actually sent.
        Sentry.getStoredClient().addShouldSendEventCallback { sent += it; false }
        // The throw on a new thread reaches the default handler that initialize installed, the
        // CrashReporter.
        Thread { throw IllegalStateException("boom") }.apply { start(); join() }
        val event = sent.last()
        val user = event.sentryInterfaces[UserInterface.USER_INTERFACE] as UserInterface
        assertEquals(MetrixInternals.metrixOrFail!!.userIdHolder().userId(), user.id)
        assertEquals("boom" to context.packageName, event.message to event.tags["app"])
        // 30,000 ms is reported as 30 seconds.
        assertEquals("[{type=custom, time=30 seconds}]", event.ages())
        with(context.applicationInfo) {
            assertEquals("$minSdkVersion $targetSdkVersion", "${event.tags["minSDKVersion"]} ${event.tags["targetSDKVersion"]}")
        }
    }

    @Test
    fun storedEventsAreAgedInTheLargestWholeUnit() {
        // 5,000, 180,000, 7,200,000 and 345,600,000 ms are 5 seconds, 3 minutes, 2 hours and 4
        // days, each expected in its largest whole unit.
        listOf(5_000L, 180_000L, 7_200_000L, 345_600_000L).forEach(::store)
        assertEquals("[{type=custom, time=5 seconds}, {type=custom, time=3 minutes}, {type=custom, time=2 hours}, " +
                "{type=custom, time=4 days}]", help(Exception()).ages())
    }

    @Test
    fun beforeTheStartOnlyTheFixedFieldsAreSet() {
        // Nulling the component recreates the state before initialize, when the helper has no
        // store or user id to read.
        MetrixInternals.metrixOrFail = null
        val event = help(Exception("early"))
        assertEquals("early" to "app", event.message to event.tags["app"])
        // Both must be null: the elvis reaches the user interface only when the extra is null.
        assertNull(event.extra["EventStoreStatus"] ?: event.sentryInterfaces[UserInterface.USER_INTERFACE])
    }
}
