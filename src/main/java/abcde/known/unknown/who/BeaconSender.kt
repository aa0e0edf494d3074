/*
 * Builds a SendBeaconWorkerImpl from the given context and config. Each sendBeacon call passes the
 * url, headers and optional JSON payload to the worker's add, with true as the last argument.
 */
package abcde.known.unknown.who

import android.content.Context
import android.net.Uri
import com.yandex.android.beacon.SendBeaconWorkerImpl
import org.json.JSONObject

class BeaconSender(context: Context, config: BeaconConfig) {

    private val worker = SendBeaconWorkerImpl(
        context,
        config,
    )

    fun sendBeacon(url: Uri, headers: Map<String, String>, payload: JSONObject?) {
        worker.add(url, headers, payload, true)
    }

    companion object
}
