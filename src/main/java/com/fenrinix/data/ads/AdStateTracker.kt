package com.fenrinix.data.ads

import android.content.Context
import com.fenrinix.data.Monetization
import com.fenrinix.data.ads.model.ImpressionDataObject
import com.unity3d.mediation.LevelPlayAdInfo

/** The global ad state: enabled, networks initialised, an ad on screen, the state of the last show. */
object AdStateTracker {
    var isAdEnabled = false
        private set
    var isInitialized = false
        private set
    var displayingAd = false
    var displayingIronSourceAd = false
    var currentAdState = CurrentAdState.NONE
        private set

    fun setAdEnabled(enabled: Boolean) {
        isAdEnabled = enabled
    }

    fun setInitialized(initialized: Boolean) {
        isInitialized = initialized
        if (initialized) isAdEnabled = true
    }

    fun setCurrentAdState(state: CurrentAdState) {
        currentAdState = state
    }

    fun logAdNotDisplayed(msg: String) {
        if (currentAdState != CurrentAdState.DISPLAYED) Monetization.addDebugEvent(msg)
    }

    /** A shown LevelPlay ad joins the impressions that go to the server. */
    fun trackImpression(context: Context, ad: LevelPlayAdInfo) {
        Monetization.globalAdSet.add(
            ImpressionDataObject(ad.revenue, ad.country, ad.adUnitId, ad.adNetwork, true, ad.adNetwork, null, "impression", "IRONSOURCE", context.javaClass.name)
        )
        Monetization.sendImpressions()
    }
}
