// Stand-ins for the Appodeal consent module's IAB consent input and its suspend reader (not served here).
package com.appodeal.consent.cache

import org.json.JSONObject

class IabConsentData(val iabConsent: String?, val prefix: String?)

suspend fun IabConsentSuspend(data: IabConsentData, preferences: PrivacyPreferences): JSONObject? = preferences.getIabConsentJson(data)
