/*
 * Config fetched once by setup; libCurrencyFormat is the prefix money puts before every amount.
 */
package com.velvera.withdrawfunds.ui.home.model

data class WalletLibConfig(
    val libCurrencyFormat: String? = null,
    val sharingRewardDialogTitle: String? = null,
    val sharingRewardDialogDescription: String? = null,
    val sharingRewardDialogButtonText: String? = null,
    val supportLink: String? = null,
    val addProviderButton: String? = null
)
