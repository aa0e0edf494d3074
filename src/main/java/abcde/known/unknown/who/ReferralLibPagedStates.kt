/*
 * Intents and immutable states for the my-referrals and leaderboard screens, with one sealed
 * intent family and one state class per screen. Every state field has a default, so the
 * no-argument constructor gives the starting state before any details or pages exist. Each state
 * keeps a stream of list pages apart from the unpaged details, and the leaderboard also keeps its
 * top three users as a separate plain list.
 */
package abcde.known.unknown.who

import androidx.paging.PagingData
import com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel.LoadingState
import com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel.LoadingType
import com.velvera.invitefriends.ui.friends.model.ReferralLibMyReferralUser
import com.velvera.invitefriends.ui.friends.model.ReferralLibMyReferralsDetails
import com.velvera.invitefriends.ui.leaderboard.model.ReferralLibLeaderBoardUser
import com.velvera.invitefriends.ui.leaderboard.model.ReferralLibLeaderboardDetails

sealed class ReferralLibMyReferralsEvent : ReferralIntent {
    data class Load(val showLoading: Boolean) : ReferralLibMyReferralsEvent()
}

data class ReferralLibMyReferralsState(
    val loading: ReferralLibLoadingInfo = ReferralLibLoadingInfo(), val details: ReferralLibMyReferralsDetails? = null,
    val pagingData: PagingData<ReferralLibMyReferralUser>? = null
) : UiState

sealed class ReferralLibLeaderboardEvent : ReferralIntent {
    data class FetchLeaderboard(val isShow: Boolean) : ReferralLibLeaderboardEvent()
}

data class ReferralLibLeaderboardState(
    val loadingStatus: Pair<LoadingType, LoadingState> = LoadingType.EMPTY_STATE to LoadingState.PROCESSING,
    val leaderboardDetails: ReferralLibLeaderboardDetails? = null, val top3Users: List<ReferralLibLeaderBoardUser>? = null,
    val leaderboardUsers: PagingData<ReferralLibLeaderBoardUser>? = null
) : UiState
