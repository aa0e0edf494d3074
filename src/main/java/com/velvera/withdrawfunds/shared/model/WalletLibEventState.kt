package com.velvera.withdrawfunds.shared.model

import com.velvera.withdrawfunds.ui.sharerewards.model.WalletLibEarningReward

/**
 * Events the library sends to the host on its event flow. The face-check request is answered
 * through the initializer's success or failure call.
 */
sealed class WalletLibEventState {
    object OnLibExitTrigger : WalletLibEventState()
    object OnWalletLibNeedFaceVerification : WalletLibEventState()
    data class OnWalletEarningUpdates(val type: EarningType, val earningChanged: WalletLibEarningReward) : WalletLibEventState()
}

enum class EarningType { SHARE_REWARD_CLAIMED, WALLET_AMOUNT_CLAIMED }
