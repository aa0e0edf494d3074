/*
 * Checks the encrypted request path end to end. The test starts its own StubServer, points the app
 * at it through secureapi.serverUrl, and turns encryption on with a whitelist.txt in the app's
 * files directory. It then runs versionCheck through UserRepository.safeApiCall and expects one
 * encrypted request on the server, a 200 answer with hasUpdate set, and a positive timestamp
 * difference. The finally block stops the server and clears the property so other tests use their
 * default address.
 */
package com.app.development.cyber.girl.shared.network

import com.app.development.cyber.girl.shared.network.domain.UserRepository
import com.app.development.cyber.girl.shared.network.security.TimeStampManager
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class PayloadCryptoTest {

    @Test
    fun encryptedVersionCheckIsReadByTheServerAndItsEncryptedAnswerByTheApp() {
        val server = StubServer.start()
        System.setProperty("secureapi.serverUrl", "http://127.0.0.1:${server.port}/api/")
        try {
            File(RuntimeEnvironment.getApplication().filesDir, "whitelist.txt").writeText("\nneedToUseEncrypt=true")
            server.setVersions("2.0", "1.0", "market://details")
            val model = runBlocking {
                UserRepository.safeApiCall {
                    UserRepository.appUrlApiClient.versionCheck(mapOf("packageName" to StubServer.APP, "versionName" to "1.3"))
                }
            }
            assertEquals(1, server.encryptedRequests)
            assertEquals(200, model.code)
            assertTrue(model.data!!.hasUpdate)
            assertTrue(TimeStampManager.getTimeStampDiff() > 0)
        } finally {
            server.stop()
            System.clearProperty("secureapi.serverUrl")
        }
    }
}
