/*
 * Wraps a single EventType; the class has no other fields.
 */
package com.velvera.invitefriends.shared.model

data class ReferralFirebaseEvent(val type: EventType)
