package com.fentavio.appsprize.data.storage

import abcde.known.unknown.who.RewardEntry
import abcde.known.unknown.who.RewardEntryDao
import android.content.Context

/** The rewards earned on this device, kept until the server has credited them. */
class RewardStorage(private val context: Context, private val dao: RewardEntryDao) {
    fun save(entry: RewardEntry) = dao.insert(entry)
    fun pending() = dao.unclaimed()
    fun markClaimed(id: String) = dao.markClaimed(id)
}
