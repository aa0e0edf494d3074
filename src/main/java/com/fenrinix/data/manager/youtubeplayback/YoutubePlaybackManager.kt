/*
 * Shows a playback sheet for a timed span and reports the end of each flow through onFlowComplete.
 * startRemotePlayback stores the callbacks and activity, shows the sheet, holds the screen and
 * starts a timer job whose expiry calls resetPlayback (success). Closing the sheet calls
 * stopPlayback, which reports failure only while that job is still active. Both paths meet in
 * resetDetails, which on the main thread cancels the job, dismisses the sheet, releases the screen
 * hold and clears the shared state before invoking the callback.
 */
package com.fenrinix.data.manager.youtubeplayback

import abcde.known.unknown.who.PlaybackScreenHelper
import abcde.known.unknown.who.RemoteYoutubePlayback

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.fenrinix.data.manager.CyclicAdsManager
import com.fenrinix.data.startCoroutineTimer

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class YoutubePlaybackManager {

    private var job: Job? = null
    private var cyclicAdsManager: CyclicAdsManager? = null
    private var activityReference: WeakReference<AppCompatActivity>? = null
    private var onFlowComplete: ((Boolean) -> Unit)? = null
    private var onAnalyticEventUpdate: ((Pair<String, Bundle?>) -> Unit)? = null

    private var playbackSheet: PlaybackBottomSheet? = null
    private var mutePlayback: Boolean = false

    fun stopPlayback() {
        if (job?.isActive == true) {
            resetDetails(false)
        }
    }

    fun resetPlayback() {
        resetDetails(true)
    }

    fun startRemotePlayback(
        remoteYoutubePlayback: RemoteYoutubePlayback?,
        contextReference: AppCompatActivity,
        cyclicAdsManager: CyclicAdsManager?,
        needToMutePlayback: Boolean,
        onFlowComplete: (Boolean) -> Unit,
        onAnalyticEventUpdate: (Pair<String, Bundle?>) -> Unit,
    ) {
        // Assign
        this.cyclicAdsManager = cyclicAdsManager
        this.mutePlayback = needToMutePlayback
        // A weak reference lets the activity be collected while the timer job still runs; every
        // later use goes through get().
        this.activityReference = WeakReference(contextReference)
        this.onFlowComplete = onFlowComplete
        this.onAnalyticEventUpdate = onAnalyticEventUpdate

        // Nothing to play, or no screen to play it on: the flow ends at once.
        if (remoteYoutubePlayback == null || contextReference.supportFragmentManager.isStateSaved) {
            // The callbacks are assigned above first, so this early exit still reaches
            // onFlowComplete, and it reports true.
            resetPlayback()
            return
        }
        // The sheet plays the video; the flow ends when its time is up, or unsuccessfully when the
        // user closes the sheet or the page fails.
        playbackSheet = PlaybackBottomSheet().apply {
            title = remoteYoutubePlayback.title
            html = remoteYoutubePlayback.html
            url = remoteYoutubePlayback.url
            onDismiss = { stopPlayback() }
        }
        playbackSheet?.show(contextReference.supportFragmentManager, PlaybackBottomSheet.TAG)
        PlaybackScreenHelper.hold(contextReference)
        onAnalyticEventUpdate("cyclic_playback_started" to Bundle().apply { putBoolean("muted", needToMutePlayback) })
        job = GlobalScope.launch(Dispatchers.Main) {
            // Seconds become milliseconds, with 30 as the default: 45 gives 45000, and null gives
            // 30000.
            startCoroutineTimer((remoteYoutubePlayback.durationSeconds ?: 30L) * 1000) { resetPlayback() }
        }
    }

    fun resetDetails(successful: Boolean) {
        GlobalScope.launch(Dispatchers.Main) {
            // A job cancelled here is no longer active, so a stopPlayback triggered by this
            // dismissal does nothing and the flow is reported only once.
            job?.cancel()
            if (playbackSheet == null) {
                activityReference?.get()?.let { PlaybackScreenHelper.release(it) }
            } else {
                // The sheet is dismissed only while the activity is alive and its fragment state
                // is not yet saved; otherwise just the reference is dropped.
                if (activityReference?.get()?.isFinishing == false
                    && activityReference?.get()?.isDestroyed == false &&
                    activityReference?.get()?.supportFragmentManager?.isStateSaved == false
                ) {
                    playbackSheet?.dismiss()
                }
                playbackSheet = null

                delay(400L)  // small delay
                activityReference?.get()?.let { activity -> PlaybackScreenHelper.release(activity) }
            }

            job = null
            activityReference = null

            // Runs on both branches, after the state above is cleared.
            onFlowComplete?.invoke(successful)
        }
    }
}
