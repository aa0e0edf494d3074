/*
 * Events fed to the offerwall config reducer: requests to make, a reset of the start item, section
 * listing updates, and finished results.
 */
package com.velvera.offerwall.app.ui.home.event

import com.velvera.offerwall.app.shared.model.OfferwallProvider
import com.velvera.offerwall.app.ui.home.model.OfferwallSectionInfo
import com.velvera.offerwall.app.ui.home.state.OfferwallConfigState

sealed class OfferwallConfigEvent {
    data class GetOfferwallKeys(val showLoading: Boolean) : OfferwallConfigEvent()
    data class StartOfferReport(val provider: OfferwallProvider) : OfferwallConfigEvent()
    data class StartServerSideOfferReport(val provider: OfferwallProvider) : OfferwallConfigEvent()
    /**
     * Clears the start details and the loading key.
     */
    object ResetStartItem : OfferwallConfigEvent()
    data class UpdateLoadingSectionsEvent(val showLoading: Boolean, val sections: List<OfferwallSectionInfo>) : OfferwallConfigEvent()
    /**
     * Starts a paged load of the section; showLoading only decides whether SECTION_CONTENT goes to
     * PROCESSING.
     */
    data class UpdateSingleSectionEvent(val showLoading: Boolean, val section: OfferwallSectionInfo, val isLast: Boolean) : OfferwallConfigEvent()
    /** A finished request hands its result to the state. */
    class Reduce(val reduce: OfferwallConfigState.() -> OfferwallConfigState) : OfferwallConfigEvent()
}
