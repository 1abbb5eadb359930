/*
 * Robolectric tests of MetrixDebug's commands against a freshly initialized Metrix graph and a
 * test WorkManager. Each test calls handleCommand with a DebugInput that accepts every prompt
 * default and records permission requests. It then polls with await for the asynchronous result,
 * read from the store, the "AdminDebug" log tag or an HTTP server started in the test.
 */
package ir.dorravo

import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.sun.net.httpserver.HttpServer
import io.reactivex.rxjava3.core.Maybe
import ir.dorravo.internal.DebugInput
import ir.dorravo.internal.MetrixDebug
import ir.dorravo.internal.MetrixInternals
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.net.InetSocketAddress

/**
 * Polls every 20 ms and fails the test if the condition is still false after 5 seconds; other test
 * classes import it too.
 */
fun await(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        assertTrue(System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}

@RunWith(RobolectricTestRunner::class)
class MetrixDebugTest {

    private val context = RuntimeEnvironment.getApplication()
    private val asked = mutableListOf<String>()
    /**
     * Prompts always answer their default, so the commands' default slugs and values are what the
     * assertions expect.
     */
    private val input = object : DebugInput {
        override fun prompt(title: String, message: String, default: String) = Maybe.just(default)
        override fun requestPermissions(vararg permissions: String) {
            asked += permissions
        }
    }
    /**
     * Lazy, so the store is read from the component built in start(), after initialize has run.
     */
    private val store by lazy { MetrixInternals.metrixOrFail!!.eventStore() }
    private val debug by lazy { MetrixDebug(context, store) }

    /**
     * Joins every message logged under "AdminDebug"; an empty string means the command logged
     * nothing there.
     */
    private fun log() = ShadowLog.getLogsForTag("AdminDebug").joinToString { it.msg }

    @Before
    fun start() {
        // Clears any server address set by an earlier test, so posts fail unless this test sets
        // its own.
        System.clearProperty("metrix.server")
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        Metrix.initialize(context)
    }

    @Test
    fun listsFiveCommands() {
        // Expects display names mapped to command keys, in this order, compared through the map's
        // toString.
        assertEquals("{Send Event=sendEvent, Send Revenue=sendRevenue, WorkManager Status=workManagerStatus, " +
                "Event Store=eventStore, Ensure Permissions=ensurePermissions}", "${debug.getCommands()}")
    }

    @Test
    fun sendEventIsPostedAndLeavesTheStore() {
        var body = ""
        // Port 0 lets the system choose a free port, read back below through server.address.port.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/events") {
            body = it.requestBody.readBytes().decodeToString()
            // A length of -1 sends 200 with no body, which NetworkCourier takes as success.
            it.sendResponseHeaders(200, -1)
            it.close()
        }
        server.start()
        System.setProperty("metrix.server", "http://localhost:${server.address.port}")
        debug.handleCommand("sendEvent", input)
        // Waits for both the body and an empty store; the store empties only after a 2xx reply.
        await { store.events().isEmpty() && body.isNotEmpty() }
        server.stop(0)
        assertTrue(body, body.contains("\"slug\":\"wkyni\",\"attributes\":{\"key1\":\"value1\"}"))
    }

    @Test
    fun withNoServerThePosterRetriesAndStatusListsIt() {
        // No server property is set, so the post throws and the worker returns retry.
        debug.handleCommand("sendRevenue", input)
        val works = { WorkManager.getInstance(context).getWorkInfosByTag("metrix").get() }
        // A runAttemptCount of 1 shows the worker ran once, and the event stays stored.
        await { works().singleOrNull()?.runAttemptCount == 1 }
        val work = works().single()
        assertEquals("ylumo(25000, IRR, Purchase1)", store.events().single().slug)
        debug.handleCommand("workManagerStatus", input)
        await { log().contains("Id=${work.id}, State=ENQUEUED, Tags=[") }
        // The status must name the worker by its short package path and never with the full
        // ir.dorravo. prefix.
        assertTrue(log(), log().contains("messaging.EventsPosterTask") && !log().contains("ir.dorravo."))
    }

    @Test
    fun theStartedGraphHasOneEventStoreWhoseEventsAreLogged() {
        Metrix.newEvent("waiting", mapOf())
        debug.handleCommand("eventStore", input)
        await { log().contains("slug=waiting") }
        // The same instance shows that the Singleton scope gives one store per component.
        assertSame(store, MetrixInternals.metrixOrFail!!.eventStore())
    }

    @Test
    fun ensurePermissionsAsksOnlyWhileOneIsMissing() {
        debug.handleCommand("ensurePermissions", input)
        // The first call asks for four permissions, since none are granted yet.
        await { asked.size == 4 }
        shadowOf(context).grantPermissions(*asked.toTypedArray())
        debug.handleCommand("ensurePermissions", input)
        await { log().contains("Permissions are already granted") }
        // Still four: once all are granted, the second call only logs and asks for nothing.
        assertEquals(4, asked.size)
    }

    @Test
    fun anUnknownCommandDoesNothing() {
        debug.handleCommand("nothing", input)
        // A fixed wait, because when nothing should happen there is no result to poll for.
        Thread.sleep(300)
        assertTrue(log().isEmpty() && asked.isEmpty() && store.events().isEmpty())
    }
}
