/*
 * Referral, pairing and app name values, each optional and null by default.
 */
package com.velvera.invitefriends.shared.model

data class Params(val referralId: String? = null, val pairingId: String? = null, val appName: String? = null)
