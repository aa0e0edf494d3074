/*
 * A payment provider with the input fields a withdraw needs. resetFields clears each field's value
 * and error in place, so every holder of those same field objects sees the change.
 */
package com.velvera.withdrawfunds.ui.home.model

import android.os.Parcelable
import com.velvera.withdrawfunds.ui.withdrawtransaction.model.WalletLibInputFormat
import kotlinx.parcelize.Parcelize

@Parcelize
data class WalletLibProvider(
    val paymentProviderLogo: String? = null,
    val displayName: String? = null,
    val id: String? = null,
    val minWithdrawAmount: String = "0",
    val warningText: String? = null,
    val image: String? = null,
    val withdrawInputFields: List<WalletLibInputFormat>? = null
) : Parcelable {
    fun resetFields() = withdrawInputFields?.forEach { it.fieldInputValue = null; it.hasError = false }
}
