// Stand-in for the Appodeal SDK's revenue types (see com.appodeal.ads.Appodeal).
package com.appodeal.ads.revenue

class RevenueInfo(val revenue: Double, val networkName: String?)

fun interface AdRevenueCallbacks {
    fun onAdRevenueReceive(revenueInfo: RevenueInfo)
}
