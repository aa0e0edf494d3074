/*
 * Checks two parts of WalletLibInitializer under Robolectric. setup against a local port with
 * nothing listening must publish the maintenance failure as its first UI state. start must bind a
 * view-model store to the given owner's lifecycle and clear it when that owner is destroyed.
 */
package com.velvera.withdrawfunds.builder

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velvera.withdrawfunds.shared.model.WalletLibUiState
import java.net.ServerSocket
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalletLibInitializerTest {

    /**
     * Records onCleared, so the test can tell whether the store holding it was cleared.
     */
    class Probe : ViewModel() { var cleared = false; override fun onCleared() { cleared = true } }

    @Test
    fun setupWithUnreachableServerReportsFailure() {
        // Port 0 makes the system pick a free port, and closing the socket at once leaves a local
        // address where the connection is refused.
        WalletLibInitializer.baseUrl = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
        WalletLibInitializer.setup("u1", "com.app.cyber.girl.adventure", "d1")
        val state = runBlocking { withTimeout(10_000) { WalletLibInitializer.uiStateFlow().first() } }
        assertEquals(WalletLibUiState.OnWalletLibInitializedFailure("Currently withdraw flow is under maintenance."), state)
    }

    @Test
    fun startBaseStoreIsClearedWhenOwnerIsDestroyed() {
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        owner.lifecycle.currentState = Lifecycle.State.CREATED
        WalletLibInitializer.start(owner, "u1", "a@b.c", "t")
        val probe = ViewModelProvider(WalletLibInitializer.baseReference()!!.get()!!.storeOwner())[Probe::class.java]
        // Moving the owner to DESTROYED must clear the store that start returned, which sets
        // cleared through onCleared.
        owner.lifecycle.currentState = Lifecycle.State.DESTROYED
        assertTrue(probe.cleared)
    }
}
