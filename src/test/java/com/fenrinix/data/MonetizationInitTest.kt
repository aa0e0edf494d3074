/*
 * Starts HomeActivity with the user data cleared so a new user is registered, waits for the id,
 * then calls initMonetization. It then waits until the config is present and both networks'
 * debugger states have settled. Finally it checks the user id handed to Monetization, the config
 * key, and which loaders reported Loaded or Failed.
 */
package com.fenrinix.data

import abcde.known.unknown.who.SettingsManager
import com.app.development.cyber.girl.ui.home.HomeActivity
import com.fenrinix.data.base.debugger.model.AdLoaderDebugger.AdLoaderState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MonetizationInitTest : MonetizationServerTest() {

    /** Once the device is registered, initMonetization runs the chain: config, then IronSource and Appodeal start. */
    @Test
    fun initMonetizationStartsTheConfiguredNetworks() {
        server.setVersions("1.0", "1.0", null)
        // With no stored user, starting the activity registers one; the id awaited next comes from
        // that.
        SettingsManager.clearUserData()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        runUntil { SettingsManager.user?.id != null }
        activity.initMonetization()
        val debugger = Monetization.getAdLoaderDebugger()
        // The networks start only after the config arrives, so the wait covers their final states
        // too, not just the config.
        runUntil { Monetization.getMonetizationConfig() != null && debugger.hasIronSourceInterAds == AdLoaderState.Failed && debugger.wasAppoDealMediatorInitialized == AdLoaderState.Loaded }
        assertEquals(SettingsManager.user?.id, Monetization.userId)
        assertEquals("test-key", Monetization.getMonetizationConfig()?.key)
        assertTrue(Monetization.hasAdsConfigured())
        assertEquals(AdLoaderState.Loaded, debugger.wasIronSourceMediatorInitialized)
        // The stand-in SDK has no fill: both LevelPlay loaders report it.
        assertEquals(AdLoaderState.Failed, debugger.hasIronSourceInterAds)
        assertEquals(AdLoaderState.Failed, debugger.hasIronSourceRewardAds)
    }
}
