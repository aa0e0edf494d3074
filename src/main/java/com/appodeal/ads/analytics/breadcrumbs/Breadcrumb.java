/*
 * Defines breadcrumb records that pair a category key with an ordered map of string parameters.
 * Each variant builds a fresh map from its final fields on every getParams call.
 * AdNetworkBreadcrumb, NetworkRequestBreadcrumb and NavigationBreadcrumb fix their key in the
 * constructor, while MessageBreadcrumb takes it from the caller. Null-checked values (the
 * mediation network name, the message, the network request's ad type) are left out when null;
 * other values go in as they are.
 */
package com.appodeal.ads.analytics.breadcrumbs;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.modules.common.internal.adtype.AdType;
import com.appodeal.ads.MediationRequest;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public interface Breadcrumb {
    Map<String, String> getParams();

    String getKey();

    final class AdNetworkBreadcrumb implements Breadcrumb {
        public final AdType adType;
        public final MediationRequest<?, ?, ?, ?> mediation;
        public final String event;
        public final String key;

        /**
         * @param adType          ad type
         * @param event           event
         */
        public AdNetworkBreadcrumb(AdType adType, final String event) {
            // Only swaps the argument order and delegates, so both two-argument constructors build
            // the same breadcrumb with no mediation request.
            this(event, adType);
        }

        public AdNetworkBreadcrumb(final String event, AdType adType) {
            this(event, adType, null);
        }

        public AdNetworkBreadcrumb(final String event, AdType adType, MediationRequest<?, ?, ?, ?> mediation) {
            this.event = event;
            this.adType = adType;
            this.mediation = mediation;
            key = "Mediation Core";
        }

        @Override
        public Map<String, String> getParams() {
            // Entries come out as Event, Ad type, then Ad network. adType must be non-null, since
            // getDisplayName is called on it without a check.
            Map<String, String> map = new LinkedHashMap<>();
            map.put("Event", event);
            map.put("Ad type", adType.getDisplayName());
            // The network entry needs the mediation request, its network and that network's name
            // all to be non-null; any missing link skips it silently.
            if (mediation != null) {
                AdNetwork adNetwork = mediation.adNetwork;
                if (adNetwork != null) {
                    String adNetworkName = adNetwork.getName();
                    if (adNetworkName != null) {
                        map.put("Ad network", adNetworkName);
                    }
                }
            }
            return map;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    final class MessageBreadcrumb implements Breadcrumb {
        public final String key;
        public final String event;
        public final String message;

        public MessageBreadcrumb(String key, String event, String message) {
            this.key = key;
            this.event = event;
            this.message = message;
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> map = new LinkedHashMap<>();
            map.put("Event", event);
            // A null message is omitted, so the map has one or two entries, while event is put
            // even when null.
            if (message != null) {
                map.put("Message", message);
            }
            return map;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    final class NetworkRequestBreadcrumb implements Breadcrumb {
        public final String request;
        public final AdType adType;
        public final String key;

        public NetworkRequestBreadcrumb(AdType adType, String request) {
            this.request = request;
            this.adType = adType;
            key = "Network API";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> map = new LinkedHashMap<>();
            map.put("Request", request);
            // Here the ad type is optional, unlike in AdNetworkBreadcrumb, so a request with no ad
            // type yields only the Request entry.
            if (adType != null) {
                map.put("Ad type", adType.getDisplayName());
            }
            return map;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    final class NavigationBreadcrumb implements Breadcrumb {
        public final String state;
        public final String screen;
        public final String key;

        public NavigationBreadcrumb(String state, String screen) {
            this.state = state;
            this.screen = screen;
            key = "Navigation";
        }

        @Override
        public Map<String, String> getParams() {
            // Both entries are always present, in State then Screen order, even when either value
            // is null, because no check precedes them.
            return MapsKt.mapOf(
                    TuplesKt.to("State", state),
                    TuplesKt.to("Screen", screen)
            );
        }

        @Override
        public String getKey() {
            return key;
        }
    }
}
