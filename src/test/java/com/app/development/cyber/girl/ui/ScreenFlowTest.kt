package com.app.development.cyber.girl.ui

import abcde.known.unknown.who.DeviceFeatures
import abcde.known.unknown.who.LanguageManager
import abcde.known.unknown.who.SettingsManager
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.ui.home.HomeActivity
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StubServer

/** Starts the app against the stand-in server, as a new user (Welcome) or a returning one (home tabs). */
abstract class ScreenFlowTest {
    companion object {
        lateinit var server: StubServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = StubServer.startForApp()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stopForApp()
        }
    }

    lateinit var controller: ActivityController<HomeActivity>
    lateinit var activity: HomeActivity
    val nav get() = activity.findNavController(R.id.nav_host_fragment_activity_home)
    val screen: Fragment get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_home)!!.childFragmentManager.primaryNavigationFragment!!

    /** The store SettingsManager reads: it stays bound to the first application of the run. */
    @Suppress("UNCHECKED_CAST")
    val settings get() = (SettingsManager::class.java.getDeclaredField("prefs\$delegate").apply { isAccessible = true }.get(SettingsManager) as Lazy<SharedPreferences>).value

    /** A language picked in a test stays with the store of the run: the next tests start in English. */
    @After
    fun resetLanguage() = LanguageManager.setLanguage(LanguageManager.languages[0])

    /** An activity left running keeps collecting the app's shared flows and holds back the next tests' events. */
    @After
    fun closeActivity() {
        if (::controller.isInitialized && !controller.get().isDestroyed) controller.pause().stop().destroy()
        idle()
    }

    fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun runUntil(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        return condition()
    }

    /** Launches the app (with [intent], if given) and waits for [destination]; a returning user's server record gets [user] too. */
    fun launch(destination: Int, returning: Boolean = destination != R.id.welcomeFragment, intent: Intent? = null, user: Map<String, Any?> = emptyMap()) {
        SettingsManager.clearUserData()
        LanguageManager.setLanguage(LanguageManager.languages[0])
        server.devices.clear()
        if (returning) {
            server.users["u1"] = mutableMapOf<String, Any?>("id" to "u1", "name" to "Ann", "country" to "India", "photo" to "avatar_2", "showCycleAds" to false).apply { putAll(user) }
            server.devices[DeviceFeatures.getDeviceId()] = "u1"
        }
        controller = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        activity = controller.get()
        assertTrue(runUntil { nav.currentDestination?.id == destination })
        idle()
    }
}
