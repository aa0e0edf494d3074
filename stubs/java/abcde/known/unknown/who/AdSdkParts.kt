// Stand-ins for ad-SDK types named in this package: the OMID script source, Tappx's VAST request
// contract (VastEventRequest), and the teltelin SDK's types (plain holders; the SDK can't be had).
package abcde.known.unknown.who

import android.content.Context
import android.webkit.WebView
import com.teltelin.internal.IdentifierType
import com.teltelin.internal.LoadParams
import com.teltelin.internal.Outcome

interface ScriptContentSource {
    fun getScriptContent(): String
}

interface VastEventRequest {
    fun url(): String
}

class AdCache

class AdWrapper(private val model: Any) {
    fun model() = model
}

class BannerModel

class BannerRequest(val placementId: String)

class DisplayLinkBinder(request: BannerRequest)

class ViewabilityTracker

abstract class AdWebView(context: Context) : WebView(context) {
    abstract fun load(request: LoadParams.Request)
}

interface IdentityProvider {
    fun currentIdentifier(): Outcome<Identifier>
    fun submit(id: String?, optedOut: Boolean): Outcome<Unit>
}

fun interface IdentityStorage {
    fun fetch(): Outcome<String>
}

data class Identifier(val value: String, val type: IdentifierType, val restricted: Boolean)

interface Loader<T> {
    fun load(request: LoadParams.Request, model: T): Outcome<AdWebView>
}

class FetchedState

class ApiRequest

class ApiResponse

interface HttpClient {
    fun call(request: ApiRequest): Outcome<ApiResponse>
}

interface CallAdapter {
    fun execute(apiRequest: ApiRequest): Outcome<ApiResponse>
}
