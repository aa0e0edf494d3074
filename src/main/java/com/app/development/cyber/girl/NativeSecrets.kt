/*
 * Loads the native library secureapi, exposes its lookups and environment checks, and keeps a
 * device whitelist on disk. Most native calls default their Context to Controller.instance, so
 * that must be set before they run. fetchAndStoreWhitelist posts the package name, a device id
 * from generateStableDeviceId and a version name to the address returned by getDeviceWhiteList,
 * then writes the reply to whitelist.txt. Two flags keep it to one request in flight and stop
 * further calls once a reply has been stored.
 */
package com.app.development.cyber.girl

import android.content.Context
import android.os.Build
import com.app.development.cyber.girl.application.Controller
import com.app.development.cyber.girl.shared.base.viewbase.AdvancedBaseActivity
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

object NativeSecrets {

    init {
        // Runs on first access to the object, so the native methods are bound before any of them
        // is called.
        System.loadLibrary("secureapi")
    }

    external fun getServerUrl(context: Context = Controller.instance): String
    external fun getDecryptKey(context: Context = Controller.instance): String
    external fun getNotificationUrl(context: Context = Controller.instance): String
    external fun getGeneralUrl(context: Context = Controller.instance): String
    external fun isFridaRunning(context: Context = Controller.instance): Boolean
    external fun isDebuggerAttached(context: Context = Controller.instance): Boolean
    external fun isDeviceRooted(context: Context = Controller.instance): Boolean
    private external fun getDeviceWhiteList(context: Context = Controller.instance): String
    external fun isAdbOrDevModeEnabled(context: Context, deviceId: String): Boolean

    /**
     * Both flags are read and set under the object's monitor in fetchAndStoreWhitelist, and
     * changed again from the request callback.
     */
    private var isFetching = false
    private var isFetchCompleted = false
    const val WHITE_LIST_FETCHER = "WhitelistFetcher"

    @JvmStatic
    @Synchronized
    fun fetchAndStoreWhitelist() {
        // Skip if the whitelist was already fetched
        if (isFetchCompleted) {
            return
        }

        // Prevent concurrent fetches
        if (isFetching) {
            return
        }

        isFetching = true

        try {
            val client = OkHttpClient()
            val json = JSONObject().apply {
                put("packageName", "com.app.cyber.girl.adventure")
                put("deviceId", generateStableDeviceId())
                put("versionName", "1.3")
            }

            val request = Request.Builder()
                .url(getDeviceWhiteList())
                .post(json.toString().toRequestBody("application/json".toMediaTypeOrNull()))
                .build()

            // The call is queued, so the method returns before any reply. isFetching stays true
            // until a callback clears it. A failure, a non-success status or an unreadable body
            // leaves isFetchCompleted false, so a later call tries again.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    isFetching = false
                }

                override fun onResponse(call: Call, response: Response) {
                    isFetching = false
                    if (response.isSuccessful) {
                        try {
                            val responseString = response.body!!.string()
                            val jsonObject = JSONObject(responseString).getJSONObject("result")
                            // Devices
                            val array = jsonObject.optJSONArray("devices") ?: JSONArray()
                            // Encrypt
                            val needToUseEncrypt = jsonObject.optBoolean("needToUseEncrypt", true)
                            val whitelist = mutableListOf<String>()
                            for (i in 0 until array.length()) {
                                val deviceId = array.getString(i)
                                whitelist.add(deviceId)
                            }
                            val file = File(Controller.instance.filesDir, "whitelist.txt")
                            // For example, devices ["a","b"] with needToUseEncrypt false gives the
                            // lines a, b and needToUseEncrypt=false. An empty or missing devices
                            // array leaves a blank first line, and a missing flag is written as
                            // true.
                            file.writeText(whitelist.joinToString("\n") +  "\n" + "needToUseEncrypt=$needToUseEncrypt")
                            isFetchCompleted = true
                        } catch (e: Exception) {
                        }
                    }
                }
            })

        } catch (e: Exception) {
            isFetching = false
        }
    }

    @JvmStatic
    fun generateStableDeviceId(): String {
        // Concatenates the build fields and returns the decimal text of their String hash, so the
        // value is the same on each call for the same build and may start with a minus sign.
        return (Build.BOARD + Build.BRAND + Build.DEVICE + Build.DISPLAY +
                Build.HOST + Build.ID + Build.MANUFACTURER + Build.MODEL +
                Build.PRODUCT + Build.TAGS + Build.TYPE + Build.USER +
                Build.FINGERPRINT).hashCode().toString()
    }
    @JvmStatic
    fun onTamperingDetected() {
        val activity = Controller.currentActivity
        // Does nothing when there is no current activity or it is another kind of Activity.
        if (activity is AdvancedBaseActivity<*, *, *, *>) {
            activity.runOnUiThread {
                activity.onTamperingDetected()
            }
        }
    }

    fun isUserFake(): Boolean {
        // Short-circuits in this order, so each later check runs only when the earlier ones return
        // false.
        return isFridaRunning() || isDeviceRooted() || isDebuggerAttached()
    }

}
