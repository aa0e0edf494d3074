package com.velvera.withdrawfunds.ui.withdrawtransaction.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One input of a provider's withdraw form; fieldType is its key ("amout", "accountName", ...). */
@Parcelize
data class WalletLibInputFormat(
    val fieldType: String? = null,
    val fieldName: String? = null,
    val filedInputType: InputFiledType? = null,
    var fieldInputValue: String? = null,
    var hasError: Boolean = false,
    var nonInputErrorMessage: String? = null
) : Parcelable {
    enum class InputFiledType { TEXT, EMAIL, NUMBER, DOUBLE }
}
