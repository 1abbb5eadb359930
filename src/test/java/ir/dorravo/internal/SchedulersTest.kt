/*
 * Robolectric tests of cpuThread, ioThread and uiThread. They check, by thread-name prefix, which
 * pool each block runs on, and that a delayed run waits its delay while a disposed one never runs.
 */
package ir.dorravo.internal

import a.a.millis
import android.os.Looper
import ir.dorravo.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ConcurrentHashMap

@RunWith(RobolectricTestRunner::class)
class SchedulersTest {

    @Test
    fun eachSchedulerRunsOnItsOwnThread() {
        val threads = ConcurrentHashMap<String, String>()
        // take(13) and take(8) trim RxJava's numbered thread names to the fixed prefixes compared
        // below.
        cpuThread { threads["cpu"] = Thread.currentThread().name.take(13) }
        ioThread { threads["io"] = Thread.currentThread().name.take(8) }
        uiThread { threads["ui"] = Thread.currentThread().name }
        // Runs the ui block queued on Robolectric's main looper, which does not run queued tasks
        // on its own.
        shadowOf(Looper.getMainLooper()).idle()
        await { threads.size == 3 }
        assertEquals(mapOf("cpu" to "RxComputation", "io" to "RxCached", "ui" to Looper.getMainLooper().thread.name), threads)
    }

    @Test
    fun aDelayedRunWaitsAndACancelledOneNeverRuns() {
        // Milliseconds from nanoTime, a monotonic clock, so wall-clock changes cannot skew the
        // measured delay.
        val start = System.nanoTime() / 1000000
        var ranAfter = -1L
        var cancelledRan = false
        ioThread(200L.millis) { ranAfter = System.nanoTime() / 1000000 - start }
        // Disposed at once, well before its 100 ms delay, so it must never run.
        cpuThread(100L.millis) { cancelledRan = true }.dispose()
        await { ranAfter >= 0 }
        assertTrue(ranAfter >= 200 && !cancelledRan)
    }
}
