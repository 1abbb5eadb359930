/*
 * Posts a batch of events as one JSON array to the base URL read from the metrix.server system
 * property, and reports any failure by throwing IOException.
 */
package a.a.i0

import a.a.h0.Event
import ir.dorravo.internal.MetrixMoshi
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject

class NetworkCourier @Inject constructor(private val metrixMoshi: MetrixMoshi) {

    fun post(events: List<Event>) {
        // If the property is unset, the string becomes "null/events"; URL rejects it with
        // MalformedURLException, an IOException, so the worker retries.
        val connection = URL(System.getProperty("metrix.server") + "/events").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use {
            // Each event becomes a plain map, with time as epoch milliseconds, so Moshi writes
            // ordinary JSON objects.
            it.write(metrixMoshi.toJson(events.map { event ->
                mapOf("type" to event.type(), "slug" to event.slug, "attributes" to event.attributes, "time" to event.time().toMillis())
            }).toByteArray())
        }
        // Reading responseCode sends the request and waits for the reply; a non-2xx status becomes
        // an IOException, so the events stay stored for a retry.
        if (connection.responseCode !in 200..299) {
            throw IOException("Events server answered ${connection.responseCode}")
        }
    }
}
