/*
 * One payment proof; Parcelable because the list sheet puts it into a fragment-result Bundle.
 */
package com.velvera.withdrawfunds.ui.paymentproof.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WalletLibProofOfPayment(
    val userName: String? = null,
    val amount: String? = null,
    val providerName: String? = null,
    val date: String? = null,
    val image: String? = null
) : Parcelable
