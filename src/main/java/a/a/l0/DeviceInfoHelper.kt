/*
 * Reads the advertising-id info anew on each property access; whenever the client throws, it falls
 * back to an Info with a null id.
 */
package a.a.l0

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import javax.inject.Inject

class DeviceInfoHelper @Inject constructor(val context: Context) {

    val advertisingIdInfo: AdvertisingIdClient.Info
        get() = try {
            AdvertisingIdClient.getAdvertisingIdInfo(context)
        } catch (e: Exception) {
            AdvertisingIdClient.Info(null)
        }
}
