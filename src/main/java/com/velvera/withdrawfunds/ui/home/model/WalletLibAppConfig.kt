/*
 * Home data from getWithdrawInfo, with amounts kept as strings. The claim sheet parses
 * claimableReward, and userBalance is copied to the initializer's updated balance.
 */
package com.velvera.withdrawfunds.ui.home.model

import android.os.Parcelable
import com.velvera.withdrawfunds.ui.paymentproof.model.WalletLibProofOfPayment
import kotlinx.parcelize.Parcelize

/** claimableReward: share rewards waiting to be claimed. */
@Parcelize
data class WalletLibAppConfig(
    val userBalance: String? = null,
    val seePaymentLink: String? = null,
    val proofOfPayments: List<WalletLibProofOfPayment>? = null,
    val claimableReward: String? = null
) : Parcelable

/**
 * Not Parcelable. The country sheet compares it by its fields to find the current selection.
 */
data class WalletLibCountry(val countryCode: String? = null, val countryName: String? = null, val countryFlag: String? = null)
