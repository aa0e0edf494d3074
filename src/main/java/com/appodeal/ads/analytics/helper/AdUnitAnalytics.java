/*
 * Builds the AdUnitFinish analytics event for one ad unit of an ad request. It first classifies
 * the request's waterfall as precache, main, or post-bid with a depth. It then packs that with the
 * ad type, impression id, status, name and eCPM into GeneralAdUnitParams. Finally it translates
 * the unit's RequestResult into the event's result enum and returns the combined event.
 */
package com.appodeal.ads.analytics.helper;

import com.appodeal.ads.AdUnit;
import com.appodeal.ads.analytics.models.AdUnitsEvent;
import com.appodeal.ads.analytics.models.GeneralAdUnitParams;
import com.appodeal.ads.analytics.models.WaterfallType;
import com.appodeal.ads.RequestResult;
import com.appodeal.ads.modules.common.internal.adtype.AdType;
import com.appodeal.ads.AdRequestUtils;
import com.appodeal.ads.AdRequest;

public final class AdUnitAnalytics {

    public static AdUnitsEvent.AdUnitFinish createAdUnitFinish(AdRequest adRequest, AdUnit adUnit) {
        WaterfallType waterfallType;
        // Precache is checked first, so a precache unit is reported as Precache even when its
        // request is the main one.
        if (adUnit.isPrecache()) {
            waterfallType = WaterfallType.Precache.INSTANCE;
        } else {
            if (adRequest.isMain()) {
                waterfallType = WaterfallType.Main.INSTANCE;
            } else {
                // The post-bid level counts the request's ancestors: a request whose parent has no
                // parent gives level 1, and each further generation adds one.
                int level = 0;
                AdRequest parent = adRequest.parent;
                while (parent != null) {
                    parent = parent.parent;
                    level++;
                }
                waterfallType = new WaterfallType.PostBid(level);
            }
        }

        AdType adType = adRequest.getAdType();
        String impressionId = AdRequestUtils.getImpressionId(adType, "adRequest.type", adRequest, "adRequest.impressionId");

        // A null unit name becomes an empty string, so these params never carry a null name.
        GeneralAdUnitParams generalAdUnitParams = new GeneralAdUnitParams(
                waterfallType,
                adType,
                impressionId,
                adUnit.getStatus(),
                adUnit.getAdUnitName() != null ? adUnit.getAdUnitName() : "",
                adUnit.getEcpm()
        );

        AdUnitsEvent.AdUnitFinish.Result eventResult;
        RequestResult requestResult = adUnit.getRequestResult();
        // A null result is treated as NoFill, and any constant not listed also falls to NOFILL
        // through default. Several names change across the mapping, e.g. UnknownError becomes
        // EXCEPTION and InvalidAdUnit becomes INVALIDASSETS.
        switch (requestResult != null ? requestResult : RequestResult.NoFill) {
            case Successful:
                eventResult = AdUnitsEvent.AdUnitFinish.Result.SUCCESSFUL;
                break;
            case NoFill:
                eventResult = AdUnitsEvent.AdUnitFinish.Result.NOFILL;
                break;
            case TimeoutReached:
                eventResult = AdUnitsEvent.AdUnitFinish.Result.TIMEOUTREACHED;
                break;
            case UnknownError:
                eventResult = AdUnitsEvent.AdUnitFinish.Result.EXCEPTION;
                break;
            case EmptyAdapter:
                eventResult = AdUnitsEvent.AdUnitFinish.Result.UNDEFINEDADAPTER;
                break;
            case IncorrectAdUnit:
                eventResult = AdUnitsEvent.AdUnitFinish.Result.INCORRECTADUNIT;
                break;
            case InvalidAdUnit:
                eventResult = AdUnitsEvent.AdUnitFinish.Result.INVALIDASSETS;
                break;
            case Unrecognized:
                eventResult = AdUnitsEvent.AdUnitFinish.Result.UNRECOGNIZED;
                break;
            case CanceledShow:
                eventResult = AdUnitsEvent.AdUnitFinish.Result.CANCELED;
                break;
            case IncorrectCreative:
                eventResult = AdUnitsEvent.AdUnitFinish.Result.INCORRECTCREATIVE;
                break;
            default:
                eventResult = AdUnitsEvent.AdUnitFinish.Result.NOFILL;
                break;
        }

        return new AdUnitsEvent.AdUnitFinish(generalAdUnitParams, eventResult);
    }
}
