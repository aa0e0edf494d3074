/*
 * Exercises the game view on its own: a plain activity hosts it at 300 by 600, and each draw call
 * on an off-screen bitmap canvas advances the game by one frame. Objects are pushed straight into
 * gameObjects in the player's lane, so the test controls exactly what gets hit. A listener records
 * every state change together with its score. The last step binds session data and checks the
 * earning text in the score overlay.
 */
package com.app.development.cyber.girl.ui.session

import abcde.known.unknown.who.Collectible
import abcde.known.unknown.who.GameListener
import abcde.known.unknown.who.Obstacle
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.ui.session.gameView.GameView
import com.app.development.cyber.girl.ui.session.gameView.gameUtils.GameStatus
import com.app.development.cyber.girl.ui.session.model.SessionData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameViewTest {

    @Test
    fun coinScoresThenObstacleInPlayersLaneEndsTheRun() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val reported = mutableListOf<Pair<GameStatus, Int>>()
        val game = GameView(activity, null).apply {
            // One life means a single obstacle hit ends the run.
            setGameConfig { setNumberOfColumn(3); setInitialPlayerLives(1); setSoundMute(true) }
            withListener(object : GameListener {
                override fun onGameStateChanged(currentState: GameStatus, totalScore: Int, hasUserQuit: Boolean) {
                    reported += currentState to totalScore
                }
            })
        }
        activity.setContentView(FrameLayout(activity).apply { addView(game, ViewGroup.LayoutParams(300, 600)) })
        // Idling the main looper runs the pending layout pass before the game starts.
        shadowOf(Looper.getMainLooper()).idle()
        game.startGame()
        val canvas = Canvas(Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888))
        val state = game.gameState
        val item = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)

        // Placed in the player's lane 60 px below playerY, the coin is met on the next draw: the
        // score goes from 0 to 1 and the run stays RUNNING.
        game.gameObjects.add(Collectible(state.playerLane(), state.playerY + 60f, item, 0f))
        game.draw(canvas)
        assertEquals(1, state.score)
        assertEquals(GameStatus.RUNNING, state.status)

        // The same spot now holds an obstacle. With one life, one hit gives damage 1 and the
        // status ENDED.
        game.gameObjects.add(Obstacle(state.playerLane(), state.playerY + 60f, item, 0f))
        game.draw(canvas)
        assertEquals(GameStatus.ENDED, state.status)
        assertEquals(1, state.damage)
        // The listener saw exactly two events: RUNNING with 0 when the game started, and ENDED
        // with the final score of 1.
        assertEquals(listOf(GameStatus.RUNNING to 0, GameStatus.ENDED to 1), reported)

        game.bindSessionData(SessionData(currentLevel = "Level 2", currentEarningsData = SessionData.CurrentEarningsData("12 coins")))
        // Data binding applies changes on a later frame. executePendingBindings applies them now,
        // so the text can be read at once.
        game.mGameScoreViewBinding.executePendingBindings()
        assertEquals("12 coins", game.findViewById<TextView>(R.id.txt_game_earning)!!.text.toString())
    }
}
