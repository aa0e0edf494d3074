/*
 * Builds RewardStorage from the same context and reward entry DAO that the repository factory
 * uses.
 */
package com.fentavio.appsprize.data.managers.rewards

import abcde.known.unknown.who.AppDependencies

import com.fentavio.appsprize.data.storage.RewardStorage

class RewardStorageFactory(private val dependencies: AppDependencies) : () -> RewardStorage {
    /**
     * Each call makes a new storage object and fetches the DAO from the database then.
     */
    override fun invoke(): RewardStorage = RewardStorage(
        dependencies.context,
        dependencies.database.rewardEntryDao()
    )
}
