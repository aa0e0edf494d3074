/*
 * Builds RewardRepository instances from shared AppDependencies, which it holds until invoked.
 */
package com.fentavio.appsprize.data.managers.rewards

import abcde.known.unknown.who.AppDependencies
import abcde.known.unknown.who.RewardRepository

class RewardRepositoryFactory(private val dependencies: AppDependencies) : () -> RewardRepository {
    /**
     * Each call makes a new repository, reading the context and reward entry DAO at call time.
     */
    override fun invoke(): RewardRepository = RewardRepository(
        dependencies.context,
        dependencies.database.rewardEntryDao()
    )
}
