/*
 * Declares a suspending consent-flow step on Monetization whose body is empty, so it returns
 * immediately.
 */
package com.fenrinix.data

internal suspend fun Monetization.showConsentFlowCoroutine() {

}
