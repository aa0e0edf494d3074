/*
 * An empty class with no members or behaviour of its own.
 */
package com.velvera.withdrawfunds.ui.sharerewards.model

class WalletLibEarningReward
