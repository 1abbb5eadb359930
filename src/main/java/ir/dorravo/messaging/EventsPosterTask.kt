/*
 * WorkManager worker that sends all stored events in one request and clears only those it sent. On
 * an I/O failure it returns retry, so WorkManager runs it again later.
 */
package ir.dorravo.messaging

import a.a.h0.EventStore
import a.a.i0.NetworkCourier
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.utils.log.Mlog
import java.io.IOException
import javax.inject.Inject

class EventsPosterTask(context: Context, params: WorkerParameters) : Worker(context, params) {

    @Inject
    lateinit var eventStore: EventStore

    @Inject
    lateinit var networkCourier: NetworkCourier

    override fun doWork(): Result {
        // WorkManager creates this worker, not Dagger, so the fields are filled from the global
        // component here, before they are first read.
        MetrixInternals.metrixOrFail?.inject(this)
        // This snapshot is the list removed after success, so events added during the post wait
        // for the next run.
        val events = eventStore.events()
        return try {
            networkCourier.post(events)
            eventStore.remove(events)
            Result.success()
        } catch (e: IOException) {
            Mlog.error("EventsPosterTask", e)
            // Only IOException leads here, and the events stay in the store for the next attempt.
            Result.retry()
        }
    }
}
