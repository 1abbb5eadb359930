/*
 * Runs debug commands on demand: a caller reads the labelled command ids from getCommands, then
 * passes one id with a DebugInput to handleCommand, which does the work on the cpu scheduler.
 * Commands log WorkManager jobs tagged "metrix" or the stored events, send a test event through
 * Metrix.newEvent with a slug taken from DebugInput.prompt, or ask DebugInput to request missing
 * runtime permissions.
 */
package ir.dorravo.internal

import a.a.h0.EventStore
import a.a.l0.PermissionHelper
import android.Manifest
import android.content.Context
import androidx.work.WorkManager
import ir.dorravo.Metrix
import ir.dorravo.utils.log.Mlog
import ir.dorravo.utils.rx.subscribeBy

class MetrixDebug(
        private val context: Context,
        private val eventStore: EventStore) {

    /**
     * Keys are the labels shown to a user and values are the ids matched by the when in
     * handleCommand, so an entry added here needs a matching branch there.
     */
    private val adminCommands = mapOf(
            "Send Event" to "sendEvent",
            "Send Revenue" to "sendRevenue",
            "WorkManager Status" to "workManagerStatus",
            "Event Store" to "eventStore",
            "Ensure Permissions" to "ensurePermissions"
    )

    fun getCommands(): Map<String, Any> {
        return adminCommands
    }

    /**
     * Returns at once and the command runs later on the cpu scheduler; the returned Disposable is
     * dropped, so a queued command can't be cancelled. An id with no matching branch does nothing.
     */
    fun handleCommand(commandId: String, input: DebugInput) {
        cpuThread {
            try {
                when (commandId) {
                    "workManagerStatus" -> {
                        // get() blocks until the work-info future completes; the "ir.dorravo."
                        // prefix is stripped from each tag to shorten the logged output.
                        Mlog.debug("AdminDebug", "Works Status", " Status" to (WorkManager.getInstance(context).getWorkInfosByTag("metrix").get()
                                ?.map {
                                    mapOf(
                                            "Id" to it.id.toString(),
                                            "State" to it.state,
                                            "Tags" to it.tags.map { tag ->
                                                tag.replace("ir.dorravo.", "")
                                            }
                                    )
                                }
                                ))
                    }
                    "sendEvent" -> {
                        // Whatever slug the prompt emits is sent as an event with one fixed
                        // attribute pair.
                        val slug = input.prompt("Event", "Slug", "wkyni")
                        slug.subscribeBy { eventSlug ->
                            Metrix.newEvent(eventSlug, mapOf(
                                    "key1" to "value1"
                            ))
                        }
                    }
                    "sendRevenue" -> {
                        // The whole emitted string is used as the event slug; nothing here splits
                        // out a value, currency or order id, and newEvent is queued again on the
                        // cpu scheduler.
                        val slug = input.prompt("Revenue", "Slug(value, currency, orderId)", "ylumo(25000, IRR, Purchase1)")
                        slug.subscribeBy { eventSlug ->
                            cpuThread {
                                Metrix.newEvent(eventSlug, mapOf(
                                        "key1" to "value1"
                                ))
                            }
                        }
                    }
                    "eventStore" -> {
                        Mlog.debug("AdminDebug", "EventStore:", "Store" to eventStore.events())
                    }
                    "ensurePermissions" -> {
                        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE)
                        // Permissions are requested only when hasPermissions returns false for
                        // this set; otherwise it only logs.
                        if (!PermissionHelper.hasPermissions(context, *permissions)) {
                            input.requestPermissions(*permissions)
                        } else {
                            Mlog.debug("AdminDebug", "Permissions are already granted")
                        }
                    }
                }
            } catch (e: Exception) {
                // Only errors thrown while this block runs are logged here; the nested cpuThread
                // task in sendRevenue runs outside this try.
                Mlog.error("AdminDebug", e)
            }
        }
    }
}
