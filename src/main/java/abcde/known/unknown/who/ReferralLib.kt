package abcde.known.unknown.who

import android.content.Context
import com.velvera.invitefriends.localcache.ReferralLocalCache
import java.lang.ref.WeakReference

/** Makes sure the referral library's local cache is there before a referral screen uses it. */
object ReferralLib {
    fun initialize(context: Context) {
        if (runCatching { ReferralLibManager.localCache }.getOrNull() == null) {
            ReferralLibManager.localCacheHelper = WeakReference(ReferralLocalCache(context.applicationContext))
        }
    }
}

interface ReferralRenderer<STATE> {
    fun render(state: STATE)
}

/** (request, state) of a referral screen's last load. */
data class ReferralLibLoadingInfo(
    val loadingType: com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel.LoadingType =
        com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel.LoadingType.EMPTY_STATE,
    val loadingState: com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel.LoadingState =
        com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel.LoadingState.PROCESSING
) {
    val type get() = loadingType
}
