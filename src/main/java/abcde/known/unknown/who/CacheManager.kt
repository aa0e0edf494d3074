package abcde.known.unknown.who

import com.app.development.cyber.girl.application.Controller
import java.io.File

/**
 * The app's disk cache folder (under the system cache folder, which Android may clear).
 */
object CacheManager {
    lateinit var cacheDir: File
        private set

    fun initialize() {
        cacheDir = File(Controller.instance.cacheDir, "app_cache").apply { mkdirs() }
    }
}
