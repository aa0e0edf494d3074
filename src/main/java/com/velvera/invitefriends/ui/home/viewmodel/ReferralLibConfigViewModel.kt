/*
 * Every event goes through request, which can set PROCESSING, runs one ReferralLibApi call in
 * viewModelScope, and on success folds the result into state through its onResult lambda. The
 * Retrofit service is built from ReferralLibManager.baseUrl on first use, so that value must be
 * set before the first event. All calls except the app migration send the session map from
 * ReferralLibManager, merged with the event's fields.
 */
package com.velvera.invitefriends.ui.home.viewmodel

import abcde.known.unknown.who.ReferralLibBaseConfigUiState
import abcde.known.unknown.who.ReferralLibLoading
import abcde.known.unknown.who.ReferralLibManager
import abcde.known.unknown.who.ReferralLibReferralBaseConfigEvent
import androidx.lifecycle.viewModelScope
import com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel
import com.velvera.invitefriends.shared.model.Params
import com.velvera.invitefriends.shared.network.ReferralLibApi
import com.velvera.invitefriends.shared.network.ReferralLibResponse
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Sends the referral base requests to the server. Each request reports its LoadingType as
 * PROCESSING (when shown), then COMPLETED with the result or ERROR with the server's text.
 */
class ReferralLibConfigViewModel :
    ReferralLibAdvanceBaseViewModel<ReferralLibReferralBaseConfigEvent, ReferralLibBaseConfigUiState>(
        ReferralLibBaseConfigUiState.EMPTY
    ) {
    /**
     * The base class's eventHandler; the home fragment reads its value and sends events through
     * it.
     */
    val stateStore get() = eventHandler

    private val api by lazy {
        Retrofit.Builder().baseUrl(ReferralLibManager.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
            .create(ReferralLibApi::class.java)
    }

    override fun onEvent(event: ReferralLibReferralBaseConfigEvent) = when (event) {
        is ReferralLibReferralBaseConfigEvent.FetchAdvanceConfig ->
            request(LoadingType.GET_REFERRAL_BASE_CONFIG, event.showLoading, { getBaseConfig(session()) }) {
                // A missing referral code becomes an empty string; the other fields may become
                // null.
                copy(baseConfig = it?.config, homeConfig = it?.homeConfig, referralCode = it?.referralCode.orEmpty(),
                    referralLibUserInfo = it?.userInfo)
            }
        is ReferralLibReferralBaseConfigEvent.CheckUserRentStatus -> request(LoadingType.UPDATE_INSTALL_APP_STATUS, call = {
            checkUserRentStatus(session() + mapOf("userId" to event.userId, "application" to event.application))
        })
        is ReferralLibReferralBaseConfigEvent.RequestForPairUser ->
            request(LoadingType.SET_REFERRAL_AND_PAIR, call = { pairUser(session() + event.params.toBody()) })
        is ReferralLibReferralBaseConfigEvent.RequestForReferralUser ->
            request(LoadingType.SET_REFERRAL_AND_PAIR, call = { applyReferral(session() + event.params.toBody()) })
        is ReferralLibReferralBaseConfigEvent.SetReferralAndPair -> request(LoadingType.SET_REFERRAL_AND_PAIR, call = {
            setReferralAndPair(session() + mapOf("pairingCode" to event.pairingCode, "referralCode" to event.referralCode))
        })
        is ReferralLibReferralBaseConfigEvent.AutomaticAppMigration ->
            request(LoadingType.PAIR_USER_RENT_APP, call = { automaticAppMigration(event.request) }) {
                // The server's user info replaces the stored one.
                copy(referralLibUserInfo = it)
            }
        // Runs without a PROCESSING state.
        ReferralLibReferralBaseConfigEvent.FetchDoubleRevenueConfig ->
            request(LoadingType.DOUBLE_REVENUE_CONFIG, false, { getDoubleRevenueConfig(session()) }) { copy(doubleReferralConfig = it) }
        ReferralLibReferralBaseConfigEvent.StartDoubleEarning ->
            // The library base marks the loaded tasks itself once the server has recorded the start.
            request(LoadingType.REQUEST_DOUBLE_EARNING_START, false, { requestDoubleEarningStart(session()) })
        ReferralLibReferralBaseConfigEvent.MarkTutorialShown ->
            request(LoadingType.UPDATE_REFERRAL_TUTORIAL_STATUS, call = { updateReferralTutorialStatus(session()) }) {
                // Only the flag is cleared; a null user info stays null.
                copy(referralLibUserInfo = referralLibUserInfo?.copy(shouldShowReferralTutorial = false))
            }
    }

    /**
     * Read from ReferralLibManager on every request, so later changes there apply to the next
     * call.
     */
    private fun session() = with(ReferralLibManager) {
        mapOf("applicationId" to applicationId, "versionName" to versionName, "languageCode" to languageCode,
            "languageName" to languageName, "userId" to userId)
    }

    /**
     * A null Params still sends all three keys, each with a null value.
     */
    private fun Params?.toBody() = mapOf("referralId" to this?.referralId, "pairingId" to this?.pairingId, "appName" to this?.appName)

    /**
     * onResult defaults to keeping the state, for calls whose result is not stored.
     */
    private fun <T> request(
        type: LoadingType,
        showLoading: Boolean = true,
        call: suspend ReferralLibApi.() -> ReferralLibResponse<T>,
        onResult: ReferralLibBaseConfigUiState.(T?) -> ReferralLibBaseConfigUiState = { this }
    ) {
        // Set before the coroutine starts, so observers see PROCESSING before the call begins.
        if (showLoading) setState { copy(loadingState = ReferralLibLoading(type, LoadingState.PROCESSING)) }
        viewModelScope.launch {
            // Any exception becomes a null response, handled like a failed status.
            val response = runCatching { api.call() }.getOrNull()
            // Only status true counts as success; false or a null response is an error.
            val ok = response?.status == true
            // On failure the state keeps its fields, and only the status and errorMessage change;
            // errorMessage is replaced on success as well. For example, a throw gives ERROR with
            // errorMessage null.
            setState {
                (if (ok) onResult(response?.result) else this).copy(
                    loadingState = ReferralLibLoading(type, if (ok) LoadingState.COMPLETED else LoadingState.ERROR),
                    errorMessage = response?.statusText
                )
            }
        }
    }
}
