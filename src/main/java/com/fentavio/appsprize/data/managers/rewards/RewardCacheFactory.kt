/*
 * Supplies a new RewardCache on every call, acting as a zero-argument function.
 */
package com.fentavio.appsprize.data.managers.rewards

import abcde.known.unknown.who.RewardCache

object RewardCacheFactory : () -> RewardCache {
    override fun invoke(): RewardCache = RewardCache()
}
