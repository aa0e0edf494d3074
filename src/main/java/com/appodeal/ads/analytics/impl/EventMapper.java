/*
 * Turns analytics events into flat parameter maps keyed by short wire names. The public toMap
 * picks a private overload by event family, and each overload builds the keys for one concrete
 * subtype. A subtype it does not know throws NoWhenBranchMatchedException. Shared fields are
 * written first, then subtype-specific ones such as result, eCPM or revenue. Booleans are written
 * as the strings TRUE and FALSE, ad types go through AdTypeMapper.toCode, and result-like values
 * go through their getCode.
 */
package com.appodeal.ads.analytics.impl;


import com.appodeal.ads.analytics.models.AdImpressionEvent;
import com.appodeal.ads.analytics.models.AdUnitsEvent;
import com.appodeal.ads.analytics.models.AppEvent;
import com.appodeal.ads.analytics.models.Event;
import com.appodeal.ads.analytics.models.GeneralAdImpressionParams;
import com.appodeal.ads.analytics.models.GeneralAdUnitParams;
import com.appodeal.ads.analytics.models.MediationEvent;
import com.appodeal.ads.analytics.models.PublicApiEvent;
import com.appodeal.ads.analytics.models.SdkInternalEvent;
import com.appodeal.ads.analytics.models.WaterfallResult;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EventMapper {

    /**
     * These key names are written into the output maps, so renaming one changes the key emitted
     * for every event that uses it.
     */
    private static final String AD_TYPE = "ad_type";
    private static final String WATERFALL_TYPE = "waterfall_type";
    private static final String IMPRESSION_ID = "impid";
    private static final String MAIN_ID = "main_id";
    private static final String RESULT = "result";

    private static final String AD_UNIT_NAME = "adunit_name";
    private static final String ECPM = "ecpm";
    private static final String NETWORK = "network";

    private static final String TIMESTAMP_START = "timestamp_start";
    private static final String TIMESTAMP_FINISH = "timestamp_finish";

    private static final String PLACEMENT_ID = "placement_id";

    private static final String NETWORK_ERROR = "network_error";
    private static final String APPODEAL_SDK_ERROR = "appodeal_sdk_error";

    private static final String PRECISION = "precision";

    private static final String REVENUE = "revenue";
    private static final String CURRENCY = "currency";

    private static final String DEMAND_SOURCE = "demand_source";

    /**
     * Booleans are emitted as these upper-case strings rather than as Boolean values.
     */
    private static final String TRUE = "TRUE";
    private static final String FALSE = "FALSE";

    public static Map<String, Object> toMap(Event event) {
        // Stays null for AppEvent and whenever an overload returns null; the final step turns that
        // into an empty map, so callers never receive null.
        Map<String, Object> map = null;

        if (event instanceof PublicApiEvent) {
            map = toMap((PublicApiEvent) event);
        } else if (event instanceof AppEvent) {
            // No parameters
        } else if (event instanceof MediationEvent) {
            map = toMap((MediationEvent) event);
        } else if (event instanceof AdUnitsEvent) {
            map = toMap((AdUnitsEvent) event);
        } else if (event instanceof AdImpressionEvent) {
            map = toMap((AdImpressionEvent) event);
        } else if (event instanceof SdkInternalEvent) {
            map = toMap((SdkInternalEvent) event);
        } else {
            // Any Event outside the six handled families fails with an exception instead of
            // yielding an empty map.
            throw new NoWhenBranchMatchedException();
        }

        // The empty-map fallback is what gives AppEvent and SdkApiInitialized their parameterless
        // result.
        return map != null ? map : MapsKt.emptyMap();
    }

    /**
     * Returns null only for SdkApiInitialized; every other known subtype gets a new LinkedHashMap
     * with ad_type as its first key.
     */
    private static Map<String, Object> toMap(PublicApiEvent event) {
        // SdkApiInitialized is a singleton compared with equals, and it falls through to the null
        // return after the chain.
        if (event.equals(PublicApiEvent.SdkApiInitialized.INSTANCE)) {
            // No parameters
        } else if (event instanceof PublicApiEvent.SdkApiCache) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put(AD_TYPE, AdTypeMapper.toCode(((PublicApiEvent.SdkApiCache) event).getAdType()));
            return map;
        } else if (event instanceof PublicApiEvent.SdkApiCanShow) {
            PublicApiEvent.SdkApiCanShow e = (PublicApiEvent.SdkApiCanShow) event;
            Map<String, Object> map = new LinkedHashMap<>();
            map.put(AD_TYPE, AdTypeMapper.toCode(e.getAdType()));
            map.put(RESULT, e.getResult().getCode());
            return map;
        } else if (event instanceof PublicApiEvent.SdkApiHide) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put(AD_TYPE, AdTypeMapper.toCode(((PublicApiEvent.SdkApiHide) event).getAdType()));
            return map;
        } else if (event instanceof PublicApiEvent.SdkApiShow) {
            PublicApiEvent.SdkApiShow e = (PublicApiEvent.SdkApiShow) event;
            Map<String, Object> map = new LinkedHashMap<>();
            map.put(AD_TYPE, AdTypeMapper.toCode(e.getAdType()));
            map.put(RESULT, e.getResult().getCode());
            return map;
        } else if (event instanceof PublicApiEvent.SdkApiIsLoaded) {
            PublicApiEvent.SdkApiIsLoaded e = (PublicApiEvent.SdkApiIsLoaded) event;
            Map<String, Object> map = new LinkedHashMap<>();
            map.put(AD_TYPE, AdTypeMapper.toCode(e.getAdType()));
            // isLoaded is written as TRUE or FALSE under result, whereas CanShow and Show write
            // their result object's code.
            map.put(RESULT, e.isLoaded() ? TRUE : FALSE);
            return map;
        } else {
            // Reached for any PublicApiEvent subtype not listed above.
            throw new NoWhenBranchMatchedException();
        }
        return null;
    }

    private static Map<String, Object> toMap(MediationEvent event) {
        if (event instanceof MediationEvent.WaterfallStart) {
            MediationEvent.WaterfallStart e = (MediationEvent.WaterfallStart) event;
            Map<String, Object> map = new LinkedHashMap<>();
            map.put(AD_TYPE, AdTypeMapper.toCode(e.getAdType()));
            map.put(IMPRESSION_ID, e.getImpressionId());
            map.put(MAIN_ID, e.getMainId());
            return map;
        } else if (event instanceof MediationEvent.WaterfallFinish) {
            MediationEvent.WaterfallFinish e = (MediationEvent.WaterfallFinish) event;
            Map<String, Object> map = new LinkedHashMap<>();
            map.put(AD_TYPE, AdTypeMapper.toCode(e.getAdType()));
            map.put(IMPRESSION_ID, e.getImpressionId());
            map.put(MAIN_ID, e.getMainId());
            // Loaded writes result TRUE plus its eCPM, NoFill writes only result FALSE, and any
            // other result leaves both keys out. For example, a Loaded result with eCPM 1.5 gives
            // ad_type, impid, main_id, result TRUE and ecpm 1.5, in that order.
            WaterfallResult result = e.getResult();
            if (result instanceof WaterfallResult.Loaded) {
                map.put(RESULT, TRUE);
                map.put(ECPM, ((WaterfallResult.Loaded) result).getEcpm());
            } else if (Intrinsics.areEqual(result, WaterfallResult.NoFill.INSTANCE)) {
                map.put(RESULT, FALSE);
            }
            return map;
        } else if (event instanceof MediationEvent.WaterfallCancel) {
            // Cancel builds exactly the same keys and result handling as Finish.
            MediationEvent.WaterfallCancel e = (MediationEvent.WaterfallCancel) event;
            Map<String, Object> map = new LinkedHashMap<>();
            map.put(AD_TYPE, AdTypeMapper.toCode(e.getAdType()));
            map.put(IMPRESSION_ID, e.getImpressionId());
            map.put(MAIN_ID, e.getMainId());
            WaterfallResult result = e.getResult();
            if (result instanceof WaterfallResult.Loaded) {
                map.put(RESULT, TRUE);
                map.put(ECPM, ((WaterfallResult.Loaded) result).getEcpm());
            } else if (Intrinsics.areEqual(result, WaterfallResult.NoFill.INSTANCE)) {
                map.put(RESULT, FALSE);
            }
            return map;
        } else if (event instanceof MediationEvent.WaterfallRoundStart) {
            MediationEvent.WaterfallRoundStart e = (MediationEvent.WaterfallRoundStart) event;

            Map<String, Object> map = new LinkedHashMap<>();
            // Round events lead with waterfall_type, then carry the same ad type and ids as the
            // whole-waterfall events.
            map.put(WATERFALL_TYPE, e.getWaterfallType().getCode());
            map.put(AD_TYPE, AdTypeMapper.toCode(e.getAdType()));
            map.put(IMPRESSION_ID, e.getImpressionId());
            map.put(MAIN_ID, e.getMainId());
            return map;
        } else if (event instanceof MediationEvent.WaterfallRoundFinish) {
            MediationEvent.WaterfallRoundFinish e = (MediationEvent.WaterfallRoundFinish) event;

            Map<String, Object> map = new LinkedHashMap<>();
            map.put(WATERFALL_TYPE, e.getWaterfallType().getCode());
            map.put(AD_TYPE, AdTypeMapper.toCode(e.getAdType()));
            map.put(IMPRESSION_ID, e.getImpressionId());
            map.put(MAIN_ID, e.getMainId());
            WaterfallResult result = e.getResult();
            if (result instanceof WaterfallResult.Loaded) {
                map.put(RESULT, TRUE);
                map.put(ECPM, ((WaterfallResult.Loaded) result).getEcpm());
            } else if (Intrinsics.areEqual(result, WaterfallResult.NoFill.INSTANCE)) {
                map.put(RESULT, FALSE);
            }
            return map;
        } else {
            // Reached for any MediationEvent subtype not listed above.
            throw new NoWhenBranchMatchedException();
        }
    }

    private static Map<String, Object> toMap(AdUnitsEvent event) {
        GeneralAdUnitParams adUnitParams = event.getAdUnitParams();
        // Six shared keys come from the ad unit params for every AdUnitsEvent subtype. mapOf keeps
        // this order and stores null values, such as an absent network, as entries.
        Map<String, Object> paramsMap = MapsKt.mapOf(
                TuplesKt.to(WATERFALL_TYPE, adUnitParams.getWaterfallType().getCode()),
                TuplesKt.to(AD_TYPE, AdTypeMapper.toCode(adUnitParams.getAdType())),
                TuplesKt.to(IMPRESSION_ID, adUnitParams.getImpressionId()),
                TuplesKt.to(AD_UNIT_NAME, adUnitParams.getAdUnitName()),
                TuplesKt.to(ECPM, adUnitParams.getEcpm()),
                TuplesKt.to(NETWORK, adUnitParams.getAdNetwork())
        );

        Map<String, Object> extraMap;
        // Start and Expired add nothing beyond the shared keys.
        if (event instanceof AdUnitsEvent.AdUnitStart ||
                event instanceof AdUnitsEvent.AdUnitExpired
        ) {
            extraMap = MapsKt.emptyMap();
        } else if (event instanceof AdUnitsEvent.AdUnitFinish) {
            extraMap = MapsKt.mapOf(
                    TuplesKt.to(RESULT, ((AdUnitsEvent.AdUnitFinish) event).getResult().getCode())
            );
        } else if (event instanceof AdUnitsEvent.AdUnitRevenue) {
            AdUnitsEvent.AdUnitRevenue e = (AdUnitsEvent.AdUnitRevenue) event;
            // A null precision is still stored under its key as a null value rather than dropped.
            extraMap = MapsKt.mapOf(
                    TuplesKt.to(REVENUE, e.getRevenue()),
                    TuplesKt.to(PRECISION, e.getPrecision() != null ? e.getPrecision().getCode() : null),
                    TuplesKt.to(CURRENCY, e.getCurrency()),
                    TuplesKt.to(DEMAND_SOURCE, e.getDemandSource())
            );
        } else {
            throw new NoWhenBranchMatchedException();
        }

        // plus returns a new map with the extras after the shared keys. The two key sets do not
        // overlap here, so no shared value is overwritten.
        return MapsKt.plus(paramsMap, extraMap);
    }

    private static Map<String, Object> toMap(AdImpressionEvent event) {
        GeneralAdImpressionParams adImpressionParams = event.getAdImpressionParams();
        // Impression events share six keys: ad type, impression id, placement, network, unit name
        // and eCPM.
        Map<String, Object> paramsMap = MapsKt.mapOf(
                TuplesKt.to(AD_TYPE, AdTypeMapper.toCode(adImpressionParams.getAdType())),
                TuplesKt.to(IMPRESSION_ID, adImpressionParams.getImpressionId()),
                TuplesKt.to(PLACEMENT_ID, adImpressionParams.getPlacementId()),
                TuplesKt.to(NETWORK, adImpressionParams.getAdNetwork()),
                TuplesKt.to(AD_UNIT_NAME, adImpressionParams.getAdUnitName()),
                TuplesKt.to(ECPM, adImpressionParams.getEcpm())
            );

        Map<String, Object> extraMap;
        // These five impression events carry only the shared keys.
        if (event instanceof AdImpressionEvent.AdClosed ||
                event instanceof AdImpressionEvent.AdRewarded ||
                event instanceof AdImpressionEvent.AdShown ||
                event instanceof AdImpressionEvent.AdViewRender ||
                event instanceof AdImpressionEvent.AdClicked
        ) {
            extraMap = MapsKt.emptyMap();
        } else if (event instanceof AdImpressionEvent.AdShowFailed) {
            AdImpressionEvent.AdShowFailed e = (AdImpressionEvent.AdShowFailed) event;
            // A failed show adds both the network error and the SDK error entries.
            extraMap = MapsKt.mapOf(
                    TuplesKt.to(NETWORK_ERROR, e.getNetworkError()),
                    TuplesKt.to(APPODEAL_SDK_ERROR, e.getAppodealSdkError())
            );
        } else {
            throw new NoWhenBranchMatchedException();
        }

        return MapsKt.plus(paramsMap, extraMap);
    }

    /**
     * Internal events report start and finish timestamps. Where an event has an ad type it comes
     * first, and where it reports success a TRUE or FALSE result follows.
     */
    private static Map<String, Object> toMap(SdkInternalEvent event) {
        if (event instanceof SdkInternalEvent.SdkInternalCmp) {
            // SdkInternalCmp reports only the two timestamps, with no result key.
            return MapsKt.mapOf(
                    TuplesKt.to(TIMESTAMP_START, event.getTimestampStartMs()),
                    TuplesKt.to(TIMESTAMP_FINISH, event.getTimestampFinishMs())
            );
        } else if (event instanceof SdkInternalEvent.SdkInternalConfig) {
            SdkInternalEvent.SdkInternalConfig e = (SdkInternalEvent.SdkInternalConfig) event;
            // Config and Init write their success flag as TRUE or FALSE under result.
            return MapsKt.mapOf(
                    TuplesKt.to(TIMESTAMP_START, event.getTimestampStartMs()),
                    TuplesKt.to(TIMESTAMP_FINISH, event.getTimestampFinishMs()),
                    TuplesKt.to(RESULT, e.isRequestSuccessful() ? TRUE : FALSE)
            );
        } else if (event instanceof SdkInternalEvent.SdkInternalInit) {
            SdkInternalEvent.SdkInternalInit e = (SdkInternalEvent.SdkInternalInit) event;
            return MapsKt.mapOf(
                    TuplesKt.to(TIMESTAMP_START, event.getTimestampStartMs()),
                    TuplesKt.to(TIMESTAMP_FINISH, event.getTimestampFinishMs()),
                    TuplesKt.to(RESULT, e.isRequestSuccessful() ? TRUE : FALSE)
            );
        } else if (event instanceof SdkInternalEvent.SdkInternalGet) {
            SdkInternalEvent.SdkInternalGet e = (SdkInternalEvent.SdkInternalGet) event;
            // Get and PostBid add the ad type ahead of the timestamps and the result.
            return MapsKt.mapOf(
                    TuplesKt.to(AD_TYPE, AdTypeMapper.toCode(e.getAdType())),
                    TuplesKt.to(TIMESTAMP_START, event.getTimestampStartMs()),
                    TuplesKt.to(TIMESTAMP_FINISH, event.getTimestampFinishMs()),
                    TuplesKt.to(RESULT, e.isRequestSuccessful() ? TRUE : FALSE)
            );
        } else if (event instanceof SdkInternalEvent.SdkInternalPostBid) {
            SdkInternalEvent.SdkInternalPostBid e = (SdkInternalEvent.SdkInternalPostBid) event;
            return MapsKt.mapOf(
                    TuplesKt.to(AD_TYPE, AdTypeMapper.toCode(e.getAdType())),
                    TuplesKt.to(TIMESTAMP_START, event.getTimestampStartMs()),
                    TuplesKt.to(TIMESTAMP_FINISH, event.getTimestampFinishMs()),
                    TuplesKt.to(RESULT, e.isRequestSuccessful() ? TRUE : FALSE)
            );
        } else if (event instanceof SdkInternalEvent.SdkRender) {
            SdkInternalEvent.SdkRender e = (SdkInternalEvent.SdkRender) event;
            // Render reports no finish timestamp, and its result is the result object's code
            // rather than TRUE or FALSE.
            return MapsKt.mapOf(
                    TuplesKt.to(AD_TYPE, AdTypeMapper.toCode(e.getAdType())),
                    TuplesKt.to(TIMESTAMP_START, event.getTimestampStartMs()),
                    TuplesKt.to(RESULT, e.getResult().getCode())
            );
        } else if (event instanceof SdkInternalEvent.SdkInitializationFinished) {
            // Like SdkInternalCmp, this event carries only the two timestamps.
            return MapsKt.mapOf(
                    TuplesKt.to(TIMESTAMP_START, event.getTimestampStartMs()),
                    TuplesKt.to(TIMESTAMP_FINISH, event.getTimestampFinishMs())
            );
        } else {
            // Unknown internal subtypes throw rather than producing an empty map.
            throw new NoWhenBranchMatchedException();
        }
    }
}
