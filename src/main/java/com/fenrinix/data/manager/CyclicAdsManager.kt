package com.fenrinix.data.manager

import abcde.known.unknown.who.RemoteYoutubePlayback
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenrinix.data.Monetization
import com.fenrinix.data.manager.youtubeplayback.YoutubePlaybackManager
import com.fenrinix.data.startCoroutineTimer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs the cyclic ads of a session. N turns the cycle on or off, X stops the running cycle and
 * G releases what the last cycle held. g0 starts a cycle: the remote playback now and again every
 * repeatAfterSeconds; the flow completes when the first playback ends.
 */
class CyclicAdsManager {
    var isEnabled = false
        private set
    private var cycleJob: Job? = null
    private var playbackManager: YoutubePlaybackManager? = null

    fun N(enabled: Boolean) {
        isEnabled = enabled
    }

    fun X() {
        cycleJob?.cancel()
        playbackManager?.stopPlayback()
    }

    fun G() {
        cycleJob = null
        playbackManager = null
    }

    fun g0(remote: RemoteYoutubePlayback?, onFlowComplete: () -> Unit, onAnalyticEventUpdate: (Pair<String, Bundle?>) -> Unit) {
        val activity = Monetization.getCurrentActivity() as? AppCompatActivity
        if (!isEnabled || remote == null || activity == null) return onFlowComplete()
        X()
        var completed = false
        cycleJob = GlobalScope.launch(Dispatchers.Main) {
            startCoroutineTimer(0, (remote.repeatAfterSeconds ?: 0L) * 1000) {
                if (playbackManager == null) play(remote, activity, onAnalyticEventUpdate) { if (!completed) { completed = true; onFlowComplete() } }
            }
        }
    }

    private fun play(remote: RemoteYoutubePlayback, activity: AppCompatActivity, onEvent: (Pair<String, Bundle?>) -> Unit, done: () -> Unit) {
        playbackManager = YoutubePlaybackManager().also {
            it.startRemotePlayback(remote, activity, this, false, { _ ->
                if (playbackManager === it) playbackManager = null
                done()
            }, onEvent)
        }
    }
}
