// Stand-in for the Appodeal SDK's AdTypeMapper (not served here): the code is the lower-case name.
package com.appodeal.ads.analytics.impl

import com.appodeal.ads.modules.common.internal.adtype.AdType

object AdTypeMapper {
    @JvmStatic
    fun toCode(adType: AdType) = adType.displayName.lowercase()
}
