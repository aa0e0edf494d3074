/*
 * Checks the device environment before every request, using native checks for Frida, root, an
 * attached debugger, and ADB or developer mode. A positive check throws instead of calling
 * chain.proceed, so the request never reaches the network.
 */
package com.app.development.cyber.girl.shared.network.security

import com.app.development.cyber.girl.NativeSecrets
import com.app.development.cyber.girl.application.Controller
import com.app.development.cyber.girl.utility.DebugOrDevModeOnException
import okhttp3.Interceptor
import okhttp3.Response
import javax.net.ssl.SSLHandshakeException

class SecurityInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Block if Frida, Rooted, or Debugged
        val isFrida = NativeSecrets.isFridaRunning()
        val isRooted = NativeSecrets.isDeviceRooted()
        val isDebugger = NativeSecrets.isDebuggerAttached()
        val s = NativeSecrets.generateStableDeviceId()
        "intercept: $s"
        // This check throws first, so it takes precedence even though the other three checks have
        // already run.
        if (NativeSecrets.isAdbOrDevModeEnabled(Controller.instance, NativeSecrets.generateStableDeviceId())) {
            throw DebugOrDevModeOnException()
        }

        if (isFrida || isRooted || isDebugger) {

            // SSLHandshakeException is an IOException, so OkHttp reports it to callers as an
            // ordinary call failure.
            throw SSLHandshakeException("Blocked insecure environment: Frida = $isFrida, Root = $isRooted, Debug = $isDebugger")
        }

        // Proceed if clean
        return chain.proceed(chain.request())
    }
}
