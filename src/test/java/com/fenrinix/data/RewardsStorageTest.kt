/*
 * Two checks. First, rewards saved through storages built by separate factory calls on one
 * AppDependencies show up in a repository built the same way, and markClaimed takes an entry out
 * of pending. Second, ItemQueue on Dispatchers.IO runs every queued item in the order it was
 * enqueued.
 */
package com.fenrinix.data

import abcde.known.unknown.who.AppDependencies
import abcde.known.unknown.who.ItemQueue
import abcde.known.unknown.who.RewardEntry
import com.fentavio.appsprize.data.managers.QueueTask
import com.fentavio.appsprize.data.managers.rewards.RewardRepositoryFactory
import com.fentavio.appsprize.data.managers.rewards.RewardStorageFactory
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RewardsStorageTest {

    @Test
    fun storageFromTheFactoriesKeepsUnclaimedRewards() {
        val deps = AppDependencies(RuntimeEnvironment.getApplication())
        // Each factory call builds its own storage, so "b" still being pending shows they share
        // what they store.
        RewardStorageFactory(deps)().save(RewardEntry("a", 5.0, 1))
        RewardStorageFactory(deps)().save(RewardEntry("b", 3.0, 2))
        val repository = RewardRepositoryFactory(deps)()
        repository.markClaimed("a")
        assertEquals(listOf("b"), repository.pending().map { it.id })
    }

    @Test
    fun itemQueueRunsEveryItemInOrder() {
        val queue = ItemQueue(Dispatchers.IO)
        val done = CountDownLatch(3)
        val ran = mutableListOf<Int>()
        repeat(3) { n ->
            queue.enqueue(object : ItemQueue.QueueItem {
                override fun process(callback: QueueTask.Callback) {
                    // Items run on IO threads, so writes to the list are synchronized.
                    synchronized(ran) { ran += n }
                    done.countDown()
                    callback.onFinished()
                }
            })
        }
        // The wait is capped at 5 s; a false result fails the test rather than hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals(listOf(0, 1, 2), ran)
    }
}
