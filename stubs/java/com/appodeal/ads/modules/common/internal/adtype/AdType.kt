// Stand-in for the Appodeal SDK's AdType (not served here).
package com.appodeal.ads.modules.common.internal.adtype

open class AdType(val displayName: String)
