// Stand-ins for the Appodeal SDK's analytics event models (not served here), with what EventMapper
// and AdUnitAnalytics read.
package com.appodeal.ads.analytics.models

import com.appodeal.ads.modules.common.internal.adtype.AdType

interface Event

class EventResult(val code: String)

object AppEvent : Event

sealed class PublicApiEvent : Event {
    object SdkApiInitialized : PublicApiEvent()
    class SdkApiCache(val adType: AdType) : PublicApiEvent()
    class SdkApiCanShow(val adType: AdType, val result: EventResult) : PublicApiEvent()
    class SdkApiHide(val adType: AdType) : PublicApiEvent()
    class SdkApiShow(val adType: AdType, val result: EventResult) : PublicApiEvent()
    class SdkApiIsLoaded(val adType: AdType, val isLoaded: Boolean) : PublicApiEvent()
}

sealed class WaterfallType(val code: String) {
    object Precache : WaterfallType("precache")
    object Main : WaterfallType("main")
    class PostBid(level: Int) : WaterfallType("postbid_$level")
}

sealed class WaterfallResult {
    class Loaded(val ecpm: Double) : WaterfallResult()
    object NoFill : WaterfallResult()
}

sealed class MediationEvent(val adType: AdType, val impressionId: String, val mainId: String) : Event {
    class WaterfallStart(adType: AdType, impressionId: String, mainId: String) : MediationEvent(adType, impressionId, mainId)
    class WaterfallFinish(adType: AdType, impressionId: String, mainId: String, val result: WaterfallResult) : MediationEvent(adType, impressionId, mainId)
    class WaterfallCancel(adType: AdType, impressionId: String, mainId: String, val result: WaterfallResult) : MediationEvent(adType, impressionId, mainId)
    class WaterfallRoundStart(val waterfallType: WaterfallType, adType: AdType, impressionId: String, mainId: String) : MediationEvent(adType, impressionId, mainId)
    class WaterfallRoundFinish(val waterfallType: WaterfallType, adType: AdType, impressionId: String, mainId: String, val result: WaterfallResult) : MediationEvent(adType, impressionId, mainId)
}

class GeneralAdUnitParams(val waterfallType: WaterfallType, val adType: AdType, val impressionId: String, val adNetwork: String, val adUnitName: String, val ecpm: Double)

sealed class AdUnitsEvent(val adUnitParams: GeneralAdUnitParams) : Event {
    class AdUnitStart(params: GeneralAdUnitParams) : AdUnitsEvent(params)
    class AdUnitExpired(params: GeneralAdUnitParams) : AdUnitsEvent(params)

    class AdUnitFinish(params: GeneralAdUnitParams, val result: Result) : AdUnitsEvent(params) {
        enum class Result {
            SUCCESSFUL, NOFILL, TIMEOUTREACHED, EXCEPTION, UNDEFINEDADAPTER, INCORRECTADUNIT, INVALIDASSETS, UNRECOGNIZED, CANCELED, INCORRECTCREATIVE;

            val code get() = name
        }
    }

    class AdUnitRevenue(params: GeneralAdUnitParams, val revenue: Double, val precision: EventResult?, val currency: String, val demandSource: String?) : AdUnitsEvent(params)
}

class GeneralAdImpressionParams(val adType: AdType, val impressionId: String, val placementId: String?, val adNetwork: String, val adUnitName: String, val ecpm: Double)

sealed class AdImpressionEvent(val adImpressionParams: GeneralAdImpressionParams) : Event {
    class AdShown(params: GeneralAdImpressionParams) : AdImpressionEvent(params)
    class AdViewRender(params: GeneralAdImpressionParams) : AdImpressionEvent(params)
    class AdClicked(params: GeneralAdImpressionParams) : AdImpressionEvent(params)
    class AdRewarded(params: GeneralAdImpressionParams) : AdImpressionEvent(params)
    class AdClosed(params: GeneralAdImpressionParams) : AdImpressionEvent(params)
    class AdShowFailed(params: GeneralAdImpressionParams, val networkError: String?, val appodealSdkError: String?) : AdImpressionEvent(params)
}

sealed class SdkInternalEvent(val timestampStartMs: Long, val timestampFinishMs: Long) : Event {
    class SdkInternalCmp(start: Long, finish: Long) : SdkInternalEvent(start, finish)
    class SdkInternalConfig(start: Long, finish: Long, val isRequestSuccessful: Boolean) : SdkInternalEvent(start, finish)
    class SdkInternalInit(start: Long, finish: Long, val isRequestSuccessful: Boolean) : SdkInternalEvent(start, finish)
    class SdkInternalGet(val adType: AdType, start: Long, finish: Long, val isRequestSuccessful: Boolean) : SdkInternalEvent(start, finish)
    class SdkInternalPostBid(val adType: AdType, start: Long, finish: Long, val isRequestSuccessful: Boolean) : SdkInternalEvent(start, finish)
    class SdkRender(val adType: AdType, start: Long, val result: EventResult) : SdkInternalEvent(start, start)
    class SdkInitializationFinished(start: Long, finish: Long) : SdkInternalEvent(start, finish)
}
