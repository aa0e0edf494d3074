/*
 * Referral parameters as a free-form map, null when absent.
 */
package com.velvera.invitefriends.shared.model

data class ReferralLibReferralParams(val params: Map<String, Any?>? = null)
