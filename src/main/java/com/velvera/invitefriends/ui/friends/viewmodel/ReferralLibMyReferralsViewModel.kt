/*
 * Each event sets the details load to PROCESSING and fetches the details. On success it collects a
 * pager of referred users, putting every new PagingData into state with GET_MY_REFERRALS marked
 * COMPLETED.
 */
package com.velvera.invitefriends.ui.friends.viewmodel

import abcde.known.unknown.who.ReferralLibLoadingInfo
import abcde.known.unknown.who.ReferralLibMyReferralsEvent
import abcde.known.unknown.who.ReferralLibMyReferralsState
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel
import com.velvera.invitefriends.shared.network.ReferralLibPagingSource
import com.velvera.invitefriends.shared.network.referralSession
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** The user's referral details, then the paged list of the users they referred. */
class ReferralLibMyReferralsViewModel :
    ReferralLibAdvanceBaseViewModel<ReferralLibMyReferralsEvent, ReferralLibMyReferralsState>(ReferralLibMyReferralsState()) {
    /**
     * Built once per view model and cached in viewModelScope. Pages hold 20 items from page 1, and
     * a page under 20 ends the list.
     */
    private val referrals = Pager(PagingConfig(20, initialLoadSize = 20)) {
        // page and size go into the session map as strings.
        ReferralLibPagingSource { page, size -> getMyReferrals(referralSession("page" to "$page", "pageSize" to "$size")) }
    }.flow.cachedIn(viewModelScope)

    override fun onEvent(event: ReferralLibMyReferralsEvent) {
        // The event's contents are not read; every event runs the same steps.
        setState { copy(loading = ReferralLibLoadingInfo(LoadingType.GET_MY_REFERRALS_DETAILS_INFO, LoadingState.PROCESSING)) }
        call({ getMyReferralsDetails(referralSession()) }) { details, ok ->
            setState {
                copy(loading = ReferralLibLoadingInfo(LoadingType.GET_MY_REFERRALS_DETAILS_INFO, if (ok) LoadingState.COMPLETED else LoadingState.ERROR),
                    details = details)
            }
            // Each successful event starts another collector on the same cached flow, in
            // viewModelScope.
            if (ok) viewModelScope.launch {
                referrals.collectLatest {
                    setState { copy(loading = ReferralLibLoadingInfo(LoadingType.GET_MY_REFERRALS, LoadingState.COMPLETED), pagingData = it) }
                }
            }
        }
    }
}
