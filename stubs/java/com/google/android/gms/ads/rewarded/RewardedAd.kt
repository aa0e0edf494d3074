// Stand-in for Google Mobile Ads' RewardedAd (not served here).
package com.google.android.gms.ads.rewarded

class RewardedAd(val responseInfo: com.google.android.gms.ads.ResponseInfo)
