/*
 * Runs NativeSecrets with the app's Controller as the application. The server URL can come from a
 * system property. A plain JVM is not flagged as a fake user. Developer mode flags the device
 * unless a whitelist file lists its id.
 */
package com.app.development.cyber.girl

import android.provider.Settings
import com.app.development.cyber.girl.application.Controller
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Controller::class)
class NativeSecretsTest {

    @Test
    fun serverUrlComesFromSystemProperty() {
        System.setProperty("secureapi.serverUrl", "http://127.0.0.1:9/api/")
        try {
            assertEquals("http://127.0.0.1:9/api/", NativeSecrets.getServerUrl())
        } finally {
            // Clearing the property in finally keeps it from leaking into other tests.
            System.clearProperty("secureapi.serverUrl")
        }
    }

    @Test
    fun plainJvmIsNotFake() = assertFalse(NativeSecrets.isUserFake())

    @Test
    fun devModeIsFlaggedUnlessDeviceIsWhitelisted() {
        val context = Controller.instance
        val id = NativeSecrets.generateStableDeviceId()
        // With development settings unset, the device is not flagged.
        assertFalse(NativeSecrets.isAdbOrDevModeEnabled(context, id))
        // Setting development_settings_enabled to 1 turns the flag on.
        Settings.Global.putInt(context.contentResolver, "development_settings_enabled", 1)
        assertTrue(NativeSecrets.isAdbOrDevModeEnabled(context, id))
        // A whitelist whose first line is this device's id turns the flag off again, even with
        // developer mode still on.
        File(context.filesDir, "whitelist.txt").writeText("$id\nneedToUseEncrypt=true")
        assertFalse(NativeSecrets.isAdbOrDevModeEnabled(context, id))
    }
}
