package com.velvera.withdrawfunds.ui.home.model

import com.velvera.withdrawfunds.ui.withdrawtransaction.model.WalletLibInputFormat

data class WalletLibProvider(
    val paymentProviderLogo: String? = null,
    val displayName: String? = null,
    val id: String? = null,
    val minWithdrawAmount: String = "0",
    val warningText: String? = null,
    val image: String? = null,
    val withdrawInputFields: List<WalletLibInputFormat>? = null
) {
    fun resetFields() = withdrawInputFields?.forEach { it.fieldInputValue = null; it.hasError = false }
}
