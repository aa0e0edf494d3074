/*
 * Loading state carried by OnReferralUIAvailable; it has no error value.
 */
package com.velvera.invitefriends.shared.model

enum class LoadingState { PROCESSING, COMPLETED }
