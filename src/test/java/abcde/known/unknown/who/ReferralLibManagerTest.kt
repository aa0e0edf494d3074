/*
 * Checks ReferralLibManager under a plain Application. Reading a parent intent stores the parent
 * user id. Registering a user against a server that nobody listens on ends in a failed pairing
 * result.
 */
package abcde.known.unknown.who

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.velvera.invitefriends.shared.model.ReferralLibReferralParamState
import com.velvera.invitefriends.shared.model.ReferralLibReferralParamType
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReferralLibManagerTest {

    @Test
    fun readParentIntentKeepsParentUserId() {
        // The view intent carries the parent package and user id as extras.
        ReferralLibManager.readParentIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://cyber.girl/invite/abc123"))
                .putExtra("PARENT_PACKAGE_NAME", "com.parent.app").putExtra("PARENT_USER_ID", "p42")
        )
        assertEquals("p42", ReferralLibManager.getParentUserId())
    }

    @Test
    fun registerUserWithUnreachableServerReportsFailedPairing() {
        // ServerSocket(0) takes a free port and use closes it again, so the URL points at a local
        // port with no listener.
        ReferralLibManager.baseUrl = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
        // The test starts with no parent user id.
        ReferralLibManager.setParentUserId(null)
        // Gives initLib an owner that is already in the RESUMED state.
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        ReferralLibManager.initLib(owner, RuntimeEnvironment.getApplication(), "com.app.cyber.girl.adventure", "1.0",
            "en", "English", false, {}, {})
        // Registering sends the request to the unreachable base URL.
        ReferralLibManager.registerUser("u1", "com.app.cyber.girl.adventure", "d1")
        var state: ReferralLibReferralParamState? = null
        // Up to 200 rounds of idling the main looper and sleeping 50 ms, about ten seconds in all,
        // give the request time to fail. state keeps the last value read.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // Reads the newest value held in the referral state flow's replay cache.
            state = ReferralLibManager.libBase?.getReferralParamState()?.replayCache?.lastOrNull()
            if (state is ReferralLibReferralParamState.ParamResult) return@repeat
            Thread.sleep(50)
        }
        // The expected result is a SET_REFERRAL_AND_PAIR attempt with null data and a false
        // success flag.
        assertEquals(ReferralLibReferralParamState.ParamResult(ReferralLibReferralParamType.SET_REFERRAL_AND_PAIR, null, false), state)
    }
}
