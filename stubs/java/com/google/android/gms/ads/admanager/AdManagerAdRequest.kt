// Stand-in for Google Mobile Ads' AdManagerAdRequest (not served here).
package com.google.android.gms.ads.admanager

/**
 * customTargeting is a Map here, where Google Mobile Ads hands custom targeting back as a Bundle.
 */
class AdManagerAdRequest private constructor(val requestAgent: String?, val customTargeting: Map<String, String>) {
    class Builder {
        private var requestAgent: String? = null
        private val customTargeting = LinkedHashMap<String, String>()

        fun setRequestAgent(requestAgent: String) = apply { this.requestAgent = requestAgent }
        fun addCustomTargeting(key: String, value: String) = apply { customTargeting[key] = value }
        fun build() = AdManagerAdRequest(requestAgent, customTargeting)
    }
}
