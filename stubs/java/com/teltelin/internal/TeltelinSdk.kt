// Stand-ins for the rest of the teltelin web-ad SDK (its package is renamed, so no artifact holds it):
// the result type Outcome (the obfuscated l2), the registry, URL rules and plain adapter holders.
package com.teltelin.internal

import abcde.known.unknown.who.AdCache
import abcde.known.unknown.who.AdWebView
import abcde.known.unknown.who.BannerModel
import abcde.known.unknown.who.BannerRequest
import abcde.known.unknown.who.DisplayLinkBinder
import abcde.known.unknown.who.ViewabilityTracker
import android.app.Activity
import android.content.Context

sealed class Outcome<out T> {
    data class Success<T>(val value: T) : Outcome<T>()

    sealed class Failure : Outcome<Nothing>() {
        object NoIdentifier : Failure()
        object OptedIn : Failure()
        object Restricted : Failure()
        object Unavailable : Failure()
        object NoView : Failure()
        object Timeout : Failure()
        data class Intercepted(val action: UrlAction.Intercept) : Failure()
        data class UnknownUrl(val url: String?) : Failure()
        data class Rejected(val action: UrlAction) : Failure()
        data class WebError(val url: String, val code: Int?, val description: String?) : Failure()
        data class NoResult(val request: LoadParams.Request) : Failure()
    }
}

object ResultMapper {
    fun map(message: () -> String, outcome: Outcome<*>): Outcome<Unit> = outcome as? Outcome.Failure ?: error(message())
}

enum class IdentifierType { USER_ID, SESSION, ADVERTISING }

class LoadParams {
    data class Request(val url: String, val html: String? = null)
}

sealed class UrlAction {
    object Continue : UrlAction()
    data class Intercept(val url: String) : UrlAction()
}

/** Web links continue in the view; any other scheme is handed out. */
object UrlRules {
    fun matches(url: String?) = url != null
    fun find(url: String?): UrlAction? = when {
        url == null -> null
        url.startsWith("http://") || url.startsWith("https://") -> UrlAction.Continue
        else -> UrlAction.Intercept(url)
    }
}

class AdWebViewImpl(context: Context) : AdWebView(context) {
    override fun load(request: LoadParams.Request) =
        if (request.html != null) loadDataWithBaseURL(request.url, request.html, "text/html", "UTF-8", null) else loadUrl(request.url)
}

class ServiceLocator(private val context: Context) {
    @Throws(AdException::class)
    fun <T> locate(activity: Activity, placementId: String, type: Class<T>): T =
        try { type.getConstructor(Context::class.java).newInstance(activity) } catch (e: ReflectiveOperationException) { throw AdException("No ${type.simpleName} for $placementId") }
}

class Environment

class Configuration

class SdkRegistry private constructor(private val context: Context) {
    val serviceLocator = lazy { ServiceLocator(context) }

    fun environment() = Environment()
    fun configuration() = Configuration()
    fun appContext() = context

    companion object {
        private var registry: SdkRegistry? = null

        fun init(context: Context) { registry = SdkRegistry(context.applicationContext) }
        fun current() = registry ?: error("SDK not initialized")
    }
}

class AdException(message: String) : Exception(message)

class AdRequest(val placementId: String)

interface RewardedService

class RewardCallback(request: AdRequest)

class RewardPresenter(activity: Activity, request: AdRequest)

class RewardedAdapter(activity: Activity, service: RewardedService, request: AdRequest, presenter: RewardPresenter, callback: RewardCallback)

object Defaults

class BannerTracker(request: BannerRequest, binder: DisplayLinkBinder?)

class BannerAdapter(activity: Activity, request: BannerRequest, webView: AdWebViewImpl, rules: Defaults, tracker: BannerTracker, monitor: ViewabilityTracker)

interface AdListener

interface AdViewAdapter

class RewardedModel

class RewardedViewAdapter(environment: Environment, model: RewardedModel, id: String, cache: AdCache, listener: AdListener) : AdViewAdapter

class BannerViewAdapter(environment: Environment, model: BannerModel, id: String, listener: AdListener, configuration: Configuration) : AdViewAdapter
