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
 * Runs the cyclic ads of a session. enable turns the cycle on or off, stop stops the running cycle
 * and release lets go of what the last cycle held. start starts a cycle: the remote playback now and
 * again every repeatAfterSeconds; the flow completes when the first playback ends.
 */
class CyclicAdsManager {
    var isEnabled = false
        private set
    private var cycleJob: Job? = null
    private var playbackManager: YoutubePlaybackManager? = null

    fun enable(enabled: Boolean) {
        isEnabled = enabled
    }

    fun stop() {
        cycleJob?.cancel()
        playbackManager?.stopPlayback()
    }

    fun release() {
        cycleJob = null
        playbackManager = null
    }

    fun start(remote: RemoteYoutubePlayback?, onFlowComplete: () -> Unit, onAnalyticEventUpdate: (Pair<String, Bundle?>) -> Unit) {
        val activity = Monetization.getCurrentActivity() as? AppCompatActivity
        if (!isEnabled || remote == null || activity == null) return onFlowComplete()
        stop()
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
