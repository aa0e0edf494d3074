/*
 * The user screens' state: a single loading status tagged with the latest request, the last error
 * text, and the latest user, deletion answer and two reward results.
 */
package com.app.development.cyber.girl.ui.user.state

import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel.LoadingState
import com.app.development.cyber.girl.shared.base.ViewState
import com.app.development.cyber.girl.shared.model.User
import com.app.development.cyber.girl.shared.network.data.BaseModel
import com.app.development.cyber.girl.ui.user.model.CycleAdsEarnings
import com.app.development.cyber.girl.ui.user.model.EarnCoins

/**
 * Starts as an untagged PROCESSING status.
 */
data class UserState(
    val loadingState: LoadingStatus = LoadingStatus("", LoadingState.PROCESSING),
    val errorMessage: String? = null,
    val userInfo: User? = null,
    val deleteUser: BaseModel? = null,
    val earnCoins: EarnCoins? = null,
    val cycleAdsEarnings: CycleAdsEarnings? = null,
) : ViewState
