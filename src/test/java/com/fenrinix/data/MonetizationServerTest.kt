package com.fenrinix.data

import android.os.Looper
import java.time.Duration
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** One stand-in server per test class, and a main-looper pump that waits for the app's work. */
abstract class MonetizationServerTest {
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

    fun runUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** A user the server knows, made the monetization user. */
    fun serverUser(id: String = "u1"): MutableMap<String, Any?> =
        server.users.getOrPut(id) { mutableMapOf("id" to id, "balance" to 0.0) }.also { Monetization.userId = id }
}
