/*
 * Intents that a referral config screen model can receive. Data classes carry the values an action
 * needs, such as user and application ids, pairing and referral codes or a migration request,
 * while actions without parameters are singleton objects.
 */
package abcde.known.unknown.who

import com.velvera.invitefriends.shared.model.Params
import com.velvera.invitefriends.shared.network.data.AppMigrationRequest

sealed class ReferralLibReferralBaseConfigEvent : ReferralIntent {
    data class FetchAdvanceConfig(val showLoading: Boolean) : ReferralLibReferralBaseConfigEvent()
    data class CheckUserRentStatus(val userId: String, val application: String) : ReferralLibReferralBaseConfigEvent()
    data class RequestForPairUser(val params: Params?) : ReferralLibReferralBaseConfigEvent()
    data class RequestForReferralUser(val params: Params?) : ReferralLibReferralBaseConfigEvent()
    data class SetReferralAndPair(val pairingCode: String, val referralCode: String) : ReferralLibReferralBaseConfigEvent()
    data class AutomaticAppMigration(val request: AppMigrationRequest) : ReferralLibReferralBaseConfigEvent()
    /**
     * As objects these have exactly one instance each, so matching with is or == identifies them
     * without any fields.
     */
    object MarkTutorialShown : ReferralLibReferralBaseConfigEvent()
    object FetchDoubleRevenueConfig : ReferralLibReferralBaseConfigEvent()
    object StartDoubleEarning : ReferralLibReferralBaseConfigEvent()
}
