/*
 * Fills a Sentry event for a caught Throwable with fixed release, environment and engine tags, the
 * host package name, the device brand and the error itself. When the Metrix component is available
 * it also attaches the user id, the advertising and Android ids, the current time, a list of
 * stored events with their ages, and the app's min and target SDK versions read from the package
 * manager.
 */
package ir.dorravo.sentry

import a.a.millis
import a.a.nullIfEmpty
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import io.sentry.event.Event
import io.sentry.event.EventBuilder
import io.sentry.event.helper.EventBuilderHelper
import io.sentry.event.interfaces.ExceptionInterface
import io.sentry.event.interfaces.UserInterface
import ir.dorravo.Metrix
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.utils.Time
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class SentryEventHelper(
    private val applicationPackageName: String,
    private val error: Throwable
) : EventBuilderHelper {
    /**
     * Does nothing if Sentry passes a null builder; because every step is chained with ?., a null
     * return at any step skips the rest of that chain.
     */
    override fun helpBuildingEvent(eventBuilder: EventBuilder?) {
        // The "Uses Proguard" extra is true when Metrix's runtime canonical name differs from the
        // literal class name written here.
        eventBuilder
            ?.withRelease("1.0.0")
            ?.withEnvironment(Environment.STABLE.toString())
            ?.withTag("app", applicationPackageName)
            ?.withTag("Brand", Build.BRAND)
            ?.withTag("Engine", "unity")
            ?.withLevel(Event.Level.ERROR)
            ?.withMessage(error.message.orEmpty())
            ?.withSentryInterface(ExceptionInterface(error))
            ?.withExtra(
                "Uses Proguard", Metrix::class.java.canonicalName != "ir.dorravo.Metrix"
            )
        // If metrixOrFail is null, the event keeps only the fields set above.
        MetrixInternals.metrixOrFail?.let { metrixComponent ->
            val deviceInfo = metrixComponent.deviceInfoHelper()
            val userIdHolder = metrixComponent.userIdHolder()
            val currentTime = metrixComponent.timeProvider().now()
            val eventStore = metrixComponent.eventStore()
            val applicationInfoHelper = metrixComponent.applicationInfoHelper()
            val eventMetaData: MutableMap<String, Any> = mutableMapOf()
            val eventStoreStatus = eventStore.events().map {
                val time = currentTime - it.time()
                // Ages go to the first unit they fall below: an event stored 90 seconds ago fails
                // the one-minute test, passes the one-hour test and is reported through toMinutes;
                // only ages under one millisecond use Time's own string form.
                val diff = when {
                    time < 1L.millis -> "$time millis"
                    time < Time(1L, TimeUnit.MINUTES) -> "${time.toSeconds()} seconds"
                    time < Time(1L, TimeUnit.HOURS) -> "${time.toMinutes()} minutes"
                    time < Time(1L, TimeUnit.DAYS) -> "${time.toHours()} hours"
                    else -> "${time.toDays()} days"
                }
                mapOf(
                    "type" to it.type(),
                    "time" to diff
                )
            }
            // Both the per-event list and its size end up under the EventStoreStatus extra.
            eventMetaData["Events"] = eventStoreStatus
            eventMetaData["Event Count"] = eventStoreStatus.size
            eventBuilder?.withSentryInterface(
                UserInterface(
                    userIdHolder.userId(), null, null, null, mapOf(
                        "Advertisement Id" to deviceInfo.advertisingIdInfo.id,
                        "Android Id" to Settings.Secure.getString(
                            deviceInfo.context.contentResolver,
                            Settings.Secure.ANDROID_ID
                        ).nullIfEmpty()
                    )
                )
            )
                ?.withTimestamp(Date(currentTime.toMillis()))
                ?.withExtra("EventStoreStatus", eventMetaData)
                ?.withTag("minSDKVersion",
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            applicationInfoHelper.context.packageManager
                                ?.getPackageInfo(applicationInfoHelper.context.packageName, 0)
                                ?.applicationInfo
                                ?.minSdkVersion
                        } catch (e: PackageManager.NameNotFoundException) {
                            null
                        }
                    } else {
                        null
                    }.toString())
                ?.withTag("targetSDKVersion",
                    try {
                        applicationInfoHelper.context.packageManager
                            ?.getPackageInfo(applicationInfoHelper.context.packageName, 0)
                            ?.applicationInfo
                            ?.targetSdkVersion
                    } catch (e: PackageManager.NameNotFoundException) {
                        null
                    }.toString())
        }
    }

    enum class Environment {
        DEVELOPMENT,
        ALPHA,
        BETA,
        STABLE;

        /**
         * Locale.ROOT keeps the lowercasing independent of the device locale, so STABLE always
         * becomes "stable".
         */
        override fun toString(): String = name.toLowerCase(Locale.ROOT)
    }
}
