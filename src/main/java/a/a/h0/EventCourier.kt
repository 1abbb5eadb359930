/*
 * Records a custom event, stamped with the current time, in the shared EventStore, then schedules
 * an EventsPosterTask through WorkManager to send what is stored. The store is written before the
 * work is queued, so the worker finds the event when it runs.
 */
package a.a.h0

import a.a.g0.TimeProvider
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import ir.dorravo.messaging.EventsPosterTask
import javax.inject.Inject

class EventCourier @Inject constructor(
        private val context: Context,
        private val eventStore: EventStore,
        private val timeProvider: TimeProvider) {

    fun newEvent(slug: String, attributes: Map<String, String>) {
        eventStore.add(Event("custom", slug, attributes, timeProvider.now()))
        // With one unique name and KEEP, a poster that is still pending or waiting to retry is
        // left as it is, and the new event simply joins the store for that run; the "metrix" tag
        // is how the tests find this work.
        WorkManager.getInstance(context).enqueueUniqueWork("EventsPosterTask", ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.Builder(EventsPosterTask::class.java).addTag("metrix").build())
    }
}
