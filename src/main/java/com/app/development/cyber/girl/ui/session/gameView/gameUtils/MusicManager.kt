/*
 * setTracks must come before load. load stops any music and loads the looping track whose level
 * range holds the level.
 */
package com.app.development.cyber.girl.ui.session.gameView.gameUtils

import android.content.Context
import android.media.MediaPlayer

/** The game's background music: one looping player, its track picked by the level range it covers. */
object MusicManager {
    private var tracks = mapOf<IntRange, Int>()
    private var player: MediaPlayer? = null

    fun setTracks(map: Map<IntRange, Int>) { tracks = map }

    fun load(context: Context, level: Int = 1) {
        stop()
        // The first matching range wins; a level in no range leaves the player null, so the music
        // stays stopped.
        val res = tracks.entries.firstOrNull { level in it.key }?.value ?: return
        player = MediaPlayer.create(context, res)?.apply { isLooping = true }
    }

    /**
     * With no player, this plays level 1's track.
     */
    fun play(context: Context) { if (player == null) load(context); player?.start() }

    fun playMusic(context: Context, res: Int) {
        stop()
        player = MediaPlayer.create(context, res)?.apply { isLooping = true; start() }
    }

    fun pause() { if (player?.isPlaying == true) player?.pause() }
    fun resume() { player?.start() }
    fun stopMusic() = stop()

    fun stop() {
        // A released MediaPlayer cannot be reused, hence the null.
        player?.release()
        player = null
    }
}
