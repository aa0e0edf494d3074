// Stand-ins for Appodeal SDK core types (the SDK is not served here) read by its analytics pieces.
package com.appodeal.ads

import com.appodeal.ads.modules.common.internal.adtype.AdType

class AdNetwork(val name: String?)

open class MediationRequest<A, B, C, D>(@JvmField val adNetwork: AdNetwork?)

open class AdRequest(val isMain: Boolean, @JvmField val parent: AdRequest?, val adType: AdType, val impressionId: String?)

open class AdUnit(val isPrecache: Boolean, val status: String, val adUnitName: String?, val ecpm: Double, val requestResult: RequestResult?)

enum class RequestResult { Successful, NoFill, TimeoutReached, UnknownError, EmptyAdapter, IncorrectAdUnit, InvalidAdUnit, Unrecognized, CanceledShow, IncorrectCreative }

object AdRequestUtils {
    @JvmStatic
    fun getImpressionId(adType: AdType, typeName: String, request: AdRequest, idName: String): String =
        checkNotNull(request.impressionId) { "$idName is null for ${adType.displayName}" }
}
