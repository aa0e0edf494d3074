/*
 * One-off events carried on OfferwallLibBuilder.eventFlow: earnings changed, exit asked, and an
 * offer's start or failed start with its message.
 */
package com.velvera.offerwall.app.shared.model

sealed class OfferwallLibEventState {
    object OnOfferwallEarningUpdates : OfferwallLibEventState()
    object OnOfferwallExitTrigger : OfferwallLibEventState()
    data class OnOfferwallStartOffer(val provider: OfferwallProvider) : OfferwallLibEventState()
    data class OnOfferwallStartOfferFailed(val provider: OfferwallProvider, val message: String) : OfferwallLibEventState()
}
