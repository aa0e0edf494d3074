package abcde.known.unknown.who;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.explorestack.protobuf.DoubleValue;
import com.explorestack.protobuf.StringValue;
import com.explorestack.protobuf.UInt32Value;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import io.bidmachine.ads.networks.gam_dynamic.InternalAdLoadData;
import io.bidmachine.protobuf.Waterfall;
import io.bidmachine.utils.BMError;
import io.bidmachine.utils.ReflectionUtils;

import java.util.Map;

/**
 * Utility class for Google Ad Manager ads.
 */
public class GamAdUtils {

    /**
     * Build an AdManagerAdRequest from a Waterfall AdUnit configuration.
     *
     * @param adUnits Waterfall AdUnit
     * @return AdManagerAdRequest
     */
    @NonNull
    public static AdManagerAdRequest buildRequest(@NonNull Waterfall.Configuration.AdUnit adUnits) {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        String requestAgent = adUnits.getRequestAgent();
        if (!TextUtils.isEmpty(requestAgent)) {
            builder.setRequestAgent(requestAgent);
        }
        // Build custom targeting info
        for (Map.Entry<String, String> entry : adUnits.getCustomTargetingMap().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                builder.addCustomTargeting(key, value);
            }
        }
        return builder.build();
    }

    /**
     * Format GAM error with BidMachine error.
     *
     * @param bmError a BidMachine error
     * @param gamError a Google Ad Manager error
     * @return a formatted error
     */
    @NonNull
    public static BMError toBMError(@NonNull BMError bmError,
                                    @NonNull AdError gamError) {
        return new BMError(
                bmError,
                gamError.getCode(),
                gamError.getMessage()
        );
    }

    /**
     * Tries to load Ad Manager info from a BaseAdView.
     *
     * @param adView Ad Manager ad object.
     * @return A Ad Manager ad info object.
     */
    @Nullable
    @WorkerThread
    public static InternalAdLoadData loadBannerData(@Nullable BaseAdView adView) {
        if (adView == null) {
            return null;
        }
        Waterfall.Result.EstimatedPrice estimatedPrice = findEstimatedPrice(adView, new String[]{"", "", "", "", "", "", ""});
        ResponseInfo responseInfo = adView.getResponseInfo();
        String responseData = responseInfo != null ? responseInfo.toString() : null;
        if (estimatedPrice == null && responseData == null) {
            return null;
        }
        return new InternalAdLoadData(estimatedPrice, responseData);
    }

    /**
     * Tries to load Ad Manager info from a InterstitialAd.
     *
     * @param interstitialAd Ad Manager ad object.
     * @return A Ad Manager ad info object.
     */
    @Nullable
    @WorkerThread
    public static InternalAdLoadData loadInterstitialData(@Nullable InterstitialAd interstitialAd) {
        if (interstitialAd == null) {
            return null;
        }
        Waterfall.Result.EstimatedPrice estimatedPrice = findEstimatedPrice(interstitialAd, new String[]{"", "", "", "", "", ""});
        ResponseInfo responseInfo = interstitialAd.getResponseInfo();
        return new InternalAdLoadData(estimatedPrice, responseInfo.toString());
    }

    /**
     * Tries to load Ad Manager info from a RewardedAd.
     *
     * @param rewardedAd Ad Manager ad object.
     * @return A Ad Manager ad info object.
     */
    @Nullable
    @WorkerThread
    public static InternalAdLoadData loadRewardedData(@Nullable RewardedAd rewardedAd) {
        if (rewardedAd == null) {
            return null;
        }
        Waterfall.Result.EstimatedPrice estimatedPrice = findEstimatedPrice(rewardedAd, new String[]{"", "", "", "", ""});
        ResponseInfo responseInfo = rewardedAd.getResponseInfo();
        return new InternalAdLoadData(estimatedPrice, responseInfo.toString());
    }

    /**
     * Convert Ad Manager AdValue struct to BidMachine EstimatedPrice.
     *
     * @param adValue Ad Manager AdValue
     * @return BidMachine EstimatedPrice
     */
    @NonNull
    public static Waterfall.Result.EstimatedPrice toEstimatedPrice(@NonNull AdValue adValue) {
        return Waterfall.Result.EstimatedPrice.newBuilder()
                .setValue(DoubleValue.newBuilder().setValue(adValue.getValueMicros()).build())
                .setCurrency(StringValue.newBuilder().setValue(adValue.getCurrencyCode()).build())
                .setPrecision(UInt32Value.newBuilder().setValue(adValue.getPrecisionType()).build())
                .build();
    }

    /**
     * Tries to read price data from an ad object by reflection.
     *
     * @param object SDK ad object
     * @param path reflection path from the ad object to the price holder
     * @return BidMachine EstimatedPrice
     */
    @Nullable
    @WorkerThread
    public static Waterfall.Result.EstimatedPrice findEstimatedPrice(@NonNull Object object,
                                                                     @NonNull String[] path) {
        try {
            Object adValue = ReflectionUtils.findValueByPath(object, path);
            if (adValue == null) {
                return null;
            }
            Integer precisionType = (Integer) ReflectionUtils.findValue(adValue, "");
            String currencyCode = (String) ReflectionUtils.findValue(adValue, "");
            Number value = (Number) ReflectionUtils.findValue(adValue, "");
            Double micros = value != null ? value.doubleValue() : null;
            if (precisionType == null && currencyCode == null && micros == null) {
                return null;
            }
            Waterfall.Result.EstimatedPrice.Builder builder = Waterfall.Result.EstimatedPrice.newBuilder();
            if (micros != null) {
                builder.setValue(DoubleValue.newBuilder().setValue(micros).build());
            }
            if (currencyCode != null) {
                builder.setCurrency(StringValue.newBuilder().setValue(currencyCode).build());
            }
            if (precisionType != null) {
                builder.setPrecision(UInt32Value.newBuilder().setValue(precisionType).build());
            }
            return builder.build();
        } catch (Throwable ignore) {
        }
        return null;
    }
}
