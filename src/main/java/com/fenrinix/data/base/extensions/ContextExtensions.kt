package com.fenrinix.data.base.extensions

import android.content.Context
import com.fenrinix.data.Monetization
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The Google advertising id, read off the main thread; null when Play services can't give it. */
suspend fun Context.getAdvertisingId(): String? = withContext(Dispatchers.IO) {
    runCatching { AdvertisingIdClient.getAdvertisingIdInfo(this@getAdvertisingId).id }.getOrNull()
}

/** Stores a value in the module's preferences (where Monetization.getOldAdId reads "adId"). */
fun Context.saveString(key: String, value: String) {
    getSharedPreferences(Monetization.getPreferencesName(), Context.MODE_PRIVATE).edit().putString(key, value).apply()
}
