// Stand-in for Google Play services' advertising-id client, which no registry here serves.
// Play services itself is not on these devices, so, as the real client does then, it throws.
package com.google.android.gms.ads.identifier

import android.content.Context

object AdvertisingIdClient {

    class Info(val id: String?)

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info = throw IllegalStateException("Google Play services is not available")
}
