/*
 * Supplies a new RewardQueue on every call, acting as a zero-argument function.
 */
package com.fentavio.appsprize.data.managers.rewards

import abcde.known.unknown.who.RewardQueue

object RewardQueueFactory : () -> RewardQueue {
    override fun invoke(): RewardQueue = RewardQueue()
}
