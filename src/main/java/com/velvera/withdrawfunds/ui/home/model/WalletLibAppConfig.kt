package com.velvera.withdrawfunds.ui.home.model

import com.velvera.withdrawfunds.ui.paymentproof.model.WalletLibProofOfPayment

/** claimableReward: share rewards waiting to be claimed. */
data class WalletLibAppConfig(
    val userBalance: String? = null,
    val seePaymentLink: String? = null,
    val proofOfPayments: List<WalletLibProofOfPayment>? = null,
    val claimableReward: String? = null
)

data class WalletLibCountry(val countryCode: String? = null, val countryName: String? = null, val countryFlag: String? = null)
