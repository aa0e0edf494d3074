/*
 * State of the offerwall home screen, and the shape of a start report's answer.
 */
package com.velvera.offerwall.app.ui.home.state

import androidx.paging.PagingData
import com.velvera.offerwall.app.shared.base.OfferwallAdvanceBaseViewModel
import com.velvera.offerwall.app.shared.model.OfferwallConfig
import com.velvera.offerwall.app.shared.model.OfferwallProvider
import com.velvera.offerwall.app.ui.home.model.OfferwallSectionInfo

/** The server's answer to an offer start report. */
data class StartOfferDetails(val offerLink: String? = null, val linkSettingsRedirection: Boolean? = null)

/**
 * loadingState is a single key and progress pair, so only the latest request shows, for example
 * "startOffer" to PROCESSING. sectionContent gives each section empty paging data, while
 * pagingSectionData carries the newest pages of one section.
 */
data class OfferwallConfigState(
    val loadingState: Pair<String, OfferwallAdvanceBaseViewModel.LoadingState> = "" to OfferwallAdvanceBaseViewModel.LoadingState.EMPTY,
    val offerwallConfig: OfferwallConfig? = null,
    val errorMessage: String? = null,
    val sectionContent: List<Pair<OfferwallSectionInfo, PagingData<OfferwallProvider>>>? = null,
    val pagingSectionData: Pair<OfferwallSectionInfo, PagingData<OfferwallProvider>?>? = null,
    val startOfferDetails: Pair<OfferwallProvider?, StartOfferDetails?>? = null
)
