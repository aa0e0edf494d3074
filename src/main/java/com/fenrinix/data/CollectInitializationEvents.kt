/*
 * Forwards every event from Monetization's initEvents flow into the caller-supplied collector.
 */
package com.fenrinix.data

import abcde.known.unknown.who.InitializationEvent
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun Monetization.collectInitializationEvents(collector: FlowCollector<InitializationEvent>) {
    initEvents.collect(collector)
}
