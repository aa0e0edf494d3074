// Stand-in for the Unity LevelPlay (IronSource) SDK, an ad service: init reports success; a load reports
// no fill, or a zero-revenue test ad while LevelPlay.testAds is on; show calls back displayed (rewarded) then closed.
package com.unity3d.mediation

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object LevelPlay {
    @JvmStatic var testAds = false
    internal val main = Handler(Looper.getMainLooper())

    fun init(context: Context, initRequest: LevelPlayInitRequest, initListener: LevelPlayInitListener) {
        main.post { initListener.onInitSuccess(LevelPlayConfiguration()) }
    }
}

class LevelPlayInitRequest private constructor(val appKey: String) {
    class Builder(private val appKey: String) { fun build() = LevelPlayInitRequest(appKey) }
}
class LevelPlayConfiguration
class LevelPlayInitError(val errorCode: Int, val errorMessage: String)
interface LevelPlayInitListener {
    fun onInitFailed(error: LevelPlayInitError)
    fun onInitSuccess(configuration: LevelPlayConfiguration)
}
class LevelPlayAdError(val adUnitId: String?, val errorCode: Int, val errorMessage: String)
class LevelPlayAdInfo(val adUnitId: String, val adNetwork: String?, val revenue: Double?, val country: String?, val encryptedCPM: String?)

/** What both ad kinds share: a load answers after 500 ms, a shown ad is used up. */
abstract class StandInAd(protected val adUnitId: String) {
    protected var info: LevelPlayAdInfo? = null
    fun isAdReady() = info != null
    fun loadAd() {
        LevelPlay.main.postDelayed({
            if (LevelPlay.testAds) onLoaded(LevelPlayAdInfo(adUnitId, "test", 0.0, "US", null).also { info = it })
            else onFailed(LevelPlayAdError(adUnitId, 509, "No fill"))
        }, 500)
    }
    fun showAd(activity: Activity) {
        val shown = info ?: return LevelPlay.main.post { onShowFailed(LevelPlayAdError(adUnitId, 509, "No ad to show"), LevelPlayAdInfo(adUnitId, null, null, null, null)) }.let {}
        info = null
        LevelPlay.main.post { onShown(shown) }
    }
    protected abstract fun onLoaded(info: LevelPlayAdInfo)
    protected abstract fun onFailed(error: LevelPlayAdError)
    protected abstract fun onShowFailed(error: LevelPlayAdError, info: LevelPlayAdInfo)
    protected abstract fun onShown(info: LevelPlayAdInfo)
}
