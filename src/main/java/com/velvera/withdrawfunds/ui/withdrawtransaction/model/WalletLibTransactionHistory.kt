package com.velvera.withdrawfunds.ui.withdrawtransaction.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** shareStatus "PENDING": the withdrawal can still be shared for a reward. */
@Parcelize
data class WalletLibTransactionHistory(
    val withdrawId: String? = null,
    val amount: Double? = null,
    val providerName: String? = null,
    val status: String? = null,
    val date: String? = null,
    val shareStatus: String? = null
) : Parcelable
