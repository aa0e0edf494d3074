package com.velvera.withdrawfunds.ui.withdrawtransaction.model

/** One input of a provider's withdraw form; fieldType is its key ("amout", "accountName", ...). */
data class WalletLibInputFormat(
    val fieldType: String? = null,
    val fieldName: String? = null,
    val filedInputType: InputFiledType? = null,
    var fieldInputValue: String? = null,
    var hasError: Boolean = false,
    var nonInputErrorMessage: String? = null
) {
    enum class InputFiledType { TEXT, EMAIL, NUMBER, DOUBLE }
}
