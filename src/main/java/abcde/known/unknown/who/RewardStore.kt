/*
 * Local storage for reward entries. RewardDatabase creates the reward_entry table and hands out
 * one RewardEntryDao, which inserts rows, lists unclaimed rows by creation time and flags rows as
 * claimed. AppDependencies opens the database lazily on first use, RewardCache holds entries in
 * memory by id, and RewardQueue passes items to an ItemQueue on the IO dispatcher.
 */
package abcde.known.unknown.who

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.fentavio.appsprize.data.storage.RewardStorage
import kotlinx.coroutines.Dispatchers

/** One storage for rewards; the factories name it twice. */
typealias RewardRepository = RewardStorage

data class RewardEntry(val id: String, val coins: Double, val createdAt: Long, val claimed: Boolean = false)

/** Reads and writes reward entries (every value goes in as a parameter). */
class RewardEntryDao(private val db: SQLiteOpenHelper) {
    fun insert(entry: RewardEntry) {
        // CONFLICT_REPLACE makes a second insert with the same id overwrite the whole row,
        // including its claimed flag.
        db.writableDatabase.insertWithOnConflict("reward_entry", null, ContentValues().apply {
            put("id", entry.id); put("coins", entry.coins); put("createdAt", entry.createdAt); put("claimed", if (entry.claimed) 1 else 0)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun unclaimed(): List<RewardEntry> = db.readableDatabase.rawQuery(
        "SELECT id, coins, createdAt FROM reward_entry WHERE claimed = ? ORDER BY createdAt", arrayOf("0")
    ).use { c -> generateSequence { if (c.moveToNext()) RewardEntry(c.getString(0), c.getDouble(1), c.getLong(2)) else null }.toList() }

    fun markClaimed(id: String) {
        // An unknown id updates no rows and raises no error.
        db.writableDatabase.update("reward_entry", ContentValues().apply { put("claimed", 1) }, "id = ?", arrayOf(id))
    }
}

class RewardDatabase(context: Context) : SQLiteOpenHelper(context, "rewards.db", null, 1) {
    private val dao = RewardEntryDao(this)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE reward_entry (id TEXT PRIMARY KEY, coins REAL NOT NULL, createdAt INTEGER NOT NULL, claimed INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun rewardEntryDao() = dao
}

/** What the rewards module's factories build from. */
class AppDependencies(val context: Context) {
    val database by lazy { RewardDatabase(context) }
}

/** Rewards already read, by id. */
class RewardCache {
    private val entries = LinkedHashMap<String, RewardEntry>()
    /**
     * A repeated id replaces the stored entry but keeps its first position in the iteration order.
     */
    fun put(entry: RewardEntry) { entries[entry.id] = entry }
    fun get(id: String) = entries[id]
    fun all() = entries.values.toList()
}

/** Reward work run one item at a time. */
class RewardQueue {
    private val queue = ItemQueue(Dispatchers.IO)
    fun add(item: ItemQueue.QueueItem) = queue.enqueue(item)
}
