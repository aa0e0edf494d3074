// Stand-in for Google Play services' advertising id: answers AdvertisingIdClient.id (a test id; tests change it to reset it).
package com.google.android.gms.ads.identifier

import android.content.Context

object AdvertisingIdClient {
    class Info(val id: String?, val isLimitAdTrackingEnabled: Boolean)

    @JvmStatic var id: String? = "38400000-8cf0-11bd-b23e-10b96e40000d"

    @JvmStatic fun getAdvertisingIdInfo(context: Context) = Info(id, false)
}
