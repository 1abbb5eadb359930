/*
 * Keeps events in memory until they are posted. Event is an immutable record of type, slug,
 * attributes and time, and the singleton EventStore holds events in a thread-safe list that the
 * courier adds to and the poster removes from.
 */
package a.a.h0

import ir.dorravo.utils.Time
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton

class Event(
        private val type: String,
        val slug: String,
        val attributes: Map<String, String>,
        private val time: Time) {

    fun type() = type

    fun time() = time

    override fun toString() = "Event(type=$type, slug=$slug, attributes=$attributes, time=$time)"
}

@Singleton
class EventStore @Inject constructor() {

    private val events = CopyOnWriteArrayList<Event>()

    /**
     * Returns a snapshot copy, so a poster can send exactly this list and remove it later.
     */
    fun events(): List<Event> = events.toList()

    fun add(event: Event) {
        events.add(event)
    }

    /**
     * Event does not override equals, so removeAll matches by identity: only the objects taken by
     * events() go, and events with the same content added in the meantime stay.
     */
    fun remove(posted: List<Event>) {
        events.removeAll(posted)
    }
}
