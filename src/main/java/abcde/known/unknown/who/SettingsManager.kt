package abcde.known.unknown.who

import android.content.Context
import com.app.development.cyber.girl.application.Controller
import com.app.development.cyber.girl.manager.NetworkManager
import com.app.development.cyber.girl.shared.model.AppConfig
import com.app.development.cyber.girl.shared.model.User
import com.app.development.cyber.girl.shared.model.UserConfig
import com.google.gson.Gson
import java.util.concurrent.atomic.AtomicReference

/**
 * The app's settings and session store, kept in shared preferences (objects as JSON).
 */
object SettingsManager {

    private val prefs by lazy { Controller.instance.getSharedPreferences("settings", Context.MODE_PRIVATE) }
    private val gson = Gson()

    private fun <T> read(key: String, type: Class<T>): T? =
        prefs.getString(key, null)?.let { gson.fromJson(it, type) }

    private fun write(key: String, value: Any?) =
        prefs.edit().putString(key, value?.let { gson.toJson(it) }).apply()

    var user: User?
        @JvmName("user") get() = read("user", User::class.java)
        @JvmName("user") set(value) = write("user", value)

    var userConfig: UserConfig?
        @JvmName("userConfig") get() = read("userConfig", UserConfig::class.java)
        @JvmName("userConfig") set(value) = write("userConfig", value)

    var sessionId: String?
        get() = prefs.getString("sessionId", null)
        set(value) = prefs.edit().putString("sessionId", value).apply()

    var isAutoAdsEnabled: Boolean
        get() = prefs.getBoolean("autoAds", true)
        set(value) = prefs.edit().putBoolean("autoAds", value).apply()

    val networkState = AtomicReference(NetworkManager.NetworkState.DETECTING)

    /** The store itself, for callers that reach it as SettingsManager.shared. */
    val shared get() = this

    /** Sessions run as floating overlays over other apps (else in the app's session screen), as the server's user data says. */
    fun isFloatingSessionEnabled(): Boolean = user?.floatingSession == true
    /** The session tracks time spent in the app it opens rather than playing the game. */
    fun isFocusAppMode(): Boolean = prefs.getBoolean("focusAppMode", false)
    fun isTransparentOverlayEnabled(): Boolean = prefs.getBoolean("transparentOverlay", false)
    fun setTransparentOverlayEnabled(value: Boolean) = prefs.edit().putBoolean("transparentOverlay", value).apply()
    fun setSessionRunning(value: Boolean) = prefs.edit().putBoolean("sessionRunning", value).apply()

    var isWelcomeShown: Boolean
        get() = prefs.getBoolean("welcomeShown", false)
        set(value) = prefs.edit().putBoolean("welcomeShown", value).apply()

    /** The name the user gave before, offered again in the welcome form. */
    val savedName: String? get() = user?.name

    /** Forgets the user and the session (after the account is deleted). */
    fun clearUserData() = prefs.edit().remove("user").remove("userConfig").remove("sessionId").apply()

    fun clearCache() {
        Controller.instance.cacheDir.deleteRecursively()
    }

    fun getUser(): User? = user
    fun setUser(user: User?) { this.user = user }
    fun saveUser(user: User) { this.user = user }
    fun getCurrentUser(): User? = user
    fun currentUser(): User? = user
    fun setCurrentUser(user: User?) { this.user = user }

    fun getUserConfig(): UserConfig? = userConfig
    fun saveUserConfig(config: UserConfig) { userConfig = config }

    fun getAppConfig(): AppConfig? = read("appConfig", AppConfig::class.java)
    fun saveAppConfig(config: AppConfig?) = write("appConfig", config)

    /** A user the server has registered (it has an id). */
    fun isUserReady(): Boolean = user?.id != null

    /** A user signed in with a linked external account. */
    fun isLoggedIn(): Boolean = user?.externalUserID != null

    fun isRentAppBlocked(): Boolean = prefs.getBoolean("rentAppBlocked", false)

    fun isAppRestartEnabled(): Boolean = prefs.getBoolean("appRestartEnabled", false)
    fun isAppRestarted(): Boolean = prefs.getBoolean("appRestarted", false)
    fun setAppRestarted(value: Boolean) = prefs.edit().putBoolean("appRestarted", value).apply()
    fun setRestartScheduled(value: Boolean) = prefs.edit().putBoolean("restartScheduled", value).apply()

    /** Changes the stored special-offer count with [change] and returns the new count. */
    fun updateCount(change: (Int) -> Int): Int =
        change(prefs.getInt("count", 0)).also { prefs.edit().putInt("count", it).apply() }
}
