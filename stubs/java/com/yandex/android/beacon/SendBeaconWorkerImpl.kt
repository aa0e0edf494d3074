// Stand-in for DivKit's beacon worker (com.yandex.div:beacon, not served here): add queues a beacon.
package com.yandex.android.beacon

import abcde.known.unknown.who.BeaconConfig
import android.content.Context
import android.net.Uri
import org.json.JSONObject

class SendBeaconWorkerImpl(context: Context, config: BeaconConfig) {
    fun add(url: Uri, headers: Map<String, String>, payload: JSONObject?, tryImmediately: Boolean) {}
}
