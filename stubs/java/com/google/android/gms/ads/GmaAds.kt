// Stand-ins for Google Mobile Ads classes (play-services-ads, not served here) that GamAdUtils reads.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String)

class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long)

class ResponseInfo(private val info: String) {
    override fun toString() = info
}

open class BaseAdView(val responseInfo: ResponseInfo?)
