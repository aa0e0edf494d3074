package abcde.known.unknown.who

import android.content.Context
import java.io.File
import org.json.JSONObject

/**
 * Small key-value store kept as one JSON file under the app's files folder.
 */
object LocalStore {
    private var basePath: File? = null
    private val values = mutableMapOf<String, String>()

    fun setBasePath(dir: File) {
        basePath = dir
    }

    /** Loads the stored values; a missing or broken file leaves the store empty. */
    fun loadFromDisk(context: Context) {
        val file = File(basePath ?: context.filesDir, "local_store.json")
        val json = runCatching { JSONObject(file.readText()) }.getOrNull() ?: return
        synchronized(values) { json.keys().forEach { values[it] = json.getString(it) } }
    }
}
