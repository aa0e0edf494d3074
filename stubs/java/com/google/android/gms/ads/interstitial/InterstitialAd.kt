// Stand-in for Google Mobile Ads' InterstitialAd (not served here).
package com.google.android.gms.ads.interstitial

class InterstitialAd(val responseInfo: com.google.android.gms.ads.ResponseInfo)
