// Stand-in for the AppLovin (MAX) SDK, an ad service: initializeSdk reports its configuration.
package com.applovin.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

class AppLovinSdkConfiguration

class AppLovinSdk private constructor(val sdkKey: String) {
    fun interface SdkInitializationListener { fun onSdkInitialized(config: AppLovinSdkConfiguration) }

    fun initializeSdk(listener: SdkInitializationListener) {
        Handler(Looper.getMainLooper()).post { listener.onSdkInitialized(AppLovinSdkConfiguration()) }
    }

    companion object {
        @JvmStatic fun getInstance(sdkKey: String, context: Context) = AppLovinSdk(sdkKey)
    }
}
