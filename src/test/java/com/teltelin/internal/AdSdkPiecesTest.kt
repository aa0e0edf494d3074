/*
 * Unit checks of separate ad SDK pieces: the identifier choice in IdentityManager, WebPageLoader
 * under two WebView shadows, EventMapper, Breadcrumb params, PrivacyPreferences reading IAB
 * consent, and GamAdUtils building a request. The two shadows replace WebView.loadUrl, so the
 * client's callbacks fire inside the load call itself. NavigatingWebView navigates at once.
 * SubResourceFailingWebView first reports a network error and an HTTP error for a non-main-frame
 * image. loadBannerPage runs the loader on its own thread while the test thread idles the main
 * looper, where the WebView work is queued.
 */
package com.teltelin.internal

import abcde.known.unknown.who.AdWebView
import abcde.known.unknown.who.GamAdUtils
import abcde.known.unknown.who.Identifier
import abcde.known.unknown.who.IdentityStorage
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.appodeal.ads.AdRequest
import com.appodeal.ads.AdUnit
import com.appodeal.ads.RequestResult
import com.appodeal.ads.analytics.breadcrumbs.Breadcrumb
import com.appodeal.ads.analytics.helper.AdUnitAnalytics
import com.appodeal.ads.analytics.impl.EventMapper
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.consent.cache.IabConsentData
import com.appodeal.consent.cache.PrivacyPreferences
import io.bidmachine.protobuf.Waterfall
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import java.util.concurrent.Executors

/** A WebView whose page navigates to the loaded url at once, as a served page would. */
@Implements(WebView::class)
class NavigatingWebView : ShadowWebView() {
    @Implementation
    override fun loadUrl(url: String) {
        super.loadUrl(url)
        webViewClient.shouldOverrideUrlLoading(realView as WebView, url)
    }
}

/** A served page whose image fails (network error, then an HTTP error) before the page navigates. */
@Implements(WebView::class)
class SubResourceFailingWebView : ShadowWebView() {
    @Implementation
    override fun loadUrl(url: String) {
        super.loadUrl(url)
        // isForMainFrame is false, so both errors below are about an image inside the page, not
        // the page itself.
        val image = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("$url/logo.png")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The error and the response are passed as null, so the client must cope with missing
        // details.
        webViewClient.onReceivedError(realView as WebView, image, null)
        webViewClient.onReceivedHttpError(realView as WebView, image, null)
        // Navigation comes only after both errors, so a Success result means image errors did not
        // end the load.
        webViewClient.shouldOverrideUrlLoading(realView as WebView, url)
    }
}

@RunWith(RobolectricTestRunner::class)
class AdSdkPiecesTest {
    /**
     * One Banner type, shared by the event, breadcrumb and request checks.
     */
    private val banner = AdType("Banner")

    @Test
    fun identityManagerPicksTheIdentifierByPriority() {
        // The storage always answers Success("ad-id").
        val manager = IdentityManager(IdentityStorage { Outcome.Success("ad-id") })
        // Before any submit there is no identifier, even though the storage holds one.
        assertEquals(Outcome.Failure.NoIdentifier, manager.currentIdentifier())
        manager.submit(null, false)
        // After submit(null, false) the stored advertising id is used, carrying the false flag.
        assertEquals(Outcome.Success(Identifier("ad-id", IdentifierType.ADVERTISING, false)), manager.currentIdentifier())
        manager.submit("user", true)
        // A submitted user id takes priority over the advertising id.
        assertEquals(Outcome.Success(Identifier("user", IdentifierType.USER_ID, true)), manager.currentIdentifier())
    }

    /** Loads a banner page off the main thread, as the SDK does, while the main looper runs the WebView. */
    private fun loadBannerPage(): Outcome<AdWebView> {
        SdkRegistry.init(RuntimeEnvironment.getApplication())
        val result = Executors.newSingleThreadExecutor().submit<Outcome<AdWebView>> { WebPageLoader().loadPage(LoadParams.Request("https://ads.example/banner")) }
        // The test thread is the main looper's, so blocking in get() before the task is done would
        // stop the queued WebView work from ever running.
        while (!result.isDone) shadowOf(Looper.getMainLooper()).idle()
        return result.get()
    }

    @Test
    @Config(shadows = [NavigatingWebView::class])
    fun webPageLoaderLoadsAPageUntilItNavigates() {
        assertTrue(loadBannerPage() is Outcome.Success)
    }

    @Test
    @Config(shadows = [SubResourceFailingWebView::class])
    fun webPageLoaderLoadsAPageWhoseImageFails() {
        assertTrue(loadBannerPage() is Outcome.Success)
    }

    @Test
    fun eventMapperFlattensAnAdUnitEvent() {
        // Three requests nested, the innermost flagged true; the mapped event takes impid "imp"
        // from the outer one and waterfall_type postbid_2.
        val request = AdRequest(false, AdRequest(false, AdRequest(true, null, banner, "m"), banner, "p"), banner, "imp")
        // A null ad unit name comes out as "", and RequestResult.UnknownError comes out as
        // "EXCEPTION".
        val finish = AdUnitAnalytics.createAdUnitFinish(request, AdUnit(false, "net", null, 1.5, RequestResult.UnknownError))
        assertEquals(
            mapOf("waterfall_type" to "postbid_2", "ad_type" to "banner", "impid" to "imp", "adunit_name" to "", "ecpm" to 1.5, "network" to "net", "result" to "EXCEPTION"),
            EventMapper.toMap(finish),
        )
    }

    @Test
    fun breadcrumbsGiveTheirParams() {
        assertEquals(mapOf("Event" to "load", "Ad type" to "Banner"), Breadcrumb.AdNetworkBreadcrumb("load", banner).params)
        // With a null first argument, only the Request entry appears.
        assertEquals(mapOf("Request" to "init"), Breadcrumb.NetworkRequestBreadcrumb(null, "init").params)
    }

    @Test
    fun privacyPreferencesReadTheStoredIabConsent() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // "other" is an Int without the prefix and must not appear in the JSON.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("IABTCF_TCString", "CP1").putInt("other", 1).commit()
        val preferences = PrivacyPreferences().apply { initIfNeed(app) }
        // Only keys starting with "IABTCF_" are read, so the JSON holds that single string entry.
        assertEquals("""{"IABTCF_TCString":"CP1"}""", preferences.getIabConsentJson(IabConsentData("tcf", "IABTCF_")).toString())
    }

    @Test
    fun gamRequestCarriesOnlyFilledTargeting() {
        // The entry with an empty key is dropped from custom targeting, while "agent" becomes the
        // request agent.
        val request = GamAdUtils.buildRequest(Waterfall.Configuration.AdUnit("agent", mapOf("k" to "v", "" to "x")))
        assertEquals("agent", request.requestAgent)
        assertEquals(mapOf("k" to "v"), request.customTargeting)
    }
}
