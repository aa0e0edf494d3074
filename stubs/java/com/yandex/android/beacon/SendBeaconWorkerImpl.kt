// Stand-in for DivKit's beacon worker (com.yandex.div:beacon, not served here): h queues a beacon.
package com.yandex.android.beacon

import abcde.known.unknown.who.BeaconConfig
import android.content.Context
import android.net.Uri
import org.json.JSONObject

class SendBeaconWorkerImpl(context: Context, config: BeaconConfig) {
    fun h(url: Uri, headers: Map<String, String>, payload: JSONObject?, isPersistent: Boolean) {}
}
