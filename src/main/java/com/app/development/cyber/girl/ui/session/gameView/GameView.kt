/*
 * Runs a falling-object game on a custom view. Each draw pass scrolls the background, draws the
 * player, spawns waves of collectibles and obstacles into free columns, then moves and draws them.
 * It resolves collisions and misses, then calls invalidate so another pass follows. A coroutine on
 * the Default dispatcher recomputes level and speed once per display frame while the status stays
 * RUNNING. Both paths share gameState.
 */
package com.app.development.cyber.girl.ui.session.gameView

import abcde.known.unknown.who.BaseGameView
import abcde.known.unknown.who.Collectible
import abcde.known.unknown.who.Obstacle
import abcde.known.unknown.who.aspectRatio

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.HapticFeedbackConstants

import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.ui.session.gameView.gameUtils.GameStatus
import com.app.development.cyber.girl.ui.session.gameView.gameUtils.MusicManager

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GameView(context: Context, attrs: AttributeSet?) : BaseGameView(context, attrs) {


    private var lastFrameNanos: Long = 0L
    /**
     * The level is the score divided by the config divisor, made non-negative by abs. updateLevel
     * compares it with gameState.level to detect a change.
     */
    private val currentGameLevel get() = abs(gameState.score / gameState.levelConfig.divisor)
    /**
     * Stays true until background music has been started, so drawFrame starts it at most once per
     * view.
     */
    private var musicPending: Boolean = true


    /**
     * Each wave fills distinct columns from 0 until spawnCount: collectibles first, then
     * obstacles, removing each used column from the pool. For example, at level 3 with spawnCount
     * 4, obstacleCount is 2 or 3, leaving 2 or 1 collectibles. If obstacleCount exceeds
     * spawnCount, collectibleCount is negative, repeat runs zero times, and the obstacle loop
     * stops once the columns run out.
     */
    private fun spawnObjects() {
        // Higher levels spawn more obstacles per wave
        val obstacleCount = when (currentGameLevel) {
            in 0..2 -> (1..2).random()
            in 3..4 -> (2..3).random()
            else -> 3
        }
        val collectibleCount = gameState.levelConfig.spawnCount - obstacleCount

        // Track available columns
        val availableColumns = MutableList(gameState.levelConfig.spawnCount) { it }

        // Return if no columns are available
        if (availableColumns.isEmpty()) return

        // Spawn collectible objects
        repeat(collectibleCount) {
            if (availableColumns.isEmpty()) return@repeat
            val baseBitmap =
                collectibleObjectAsset.random()
            // Collectibles are 30% of the view width wide, obstacles 40%, and the height is scaled
            // from that width by the asset's aspectRatio().
            val objectWidth = (gameState.viewWidth * 0.3f).toInt()
            val objectHeight = (baseBitmap.aspectRatio() * objectWidth).toInt()

            val column = availableColumns.random()

            // A negative y starts the object above the visible area: up to a third of the view
            // height above it for collectibles, and up to half for obstacles.
            val y = -(0..gameState.viewHeight / 3).random().toFloat()


            val bitmap = Bitmap.createScaledBitmap(
                baseBitmap, objectWidth, objectHeight, true
            )

            gameObjects.add(Collectible(column, y, bitmap, 0f))
            availableColumns.remove(column)
        }

        // Spawn obstacle objects
        repeat(obstacleCount) {
            if (availableColumns.isEmpty()) return@repeat
            val baseBitmap =
                obstacleObjectAsset.random()
            val objectWidth = (gameState.viewWidth * 0.4f).toInt()
            val objectHeight = (baseBitmap.aspectRatio() * objectWidth).toInt()

            // Randomly pick an column
            val column = availableColumns.random()
            val y = -(0..gameState.viewHeight / 2).random().toFloat()
            val bitmap = Bitmap.createScaledBitmap(
                baseBitmap, objectWidth, objectHeight, true
            )

            gameObjects.add(Obstacle(column, y, bitmap, 0f))
            availableColumns.remove(column)
        }
    }

    private fun drawFrame(canvas: Canvas) {
        // Set up the paint
        canvasPaint.style = Paint.Style.FILL

        // Draw background
        when (gameState.status) {
            GameStatus.RUNNING -> gameBackground.drawScrolling(canvas)
            // DEAD keeps a still background, and other non-running statuses draw none.
            GameStatus.DEAD -> gameBackground.draw(canvas)
            else -> Unit
        }

        // Draw player
        player.draw(canvas)

        // Draw game objects
        when (gameState.status) {
            GameStatus.RUNNING -> {
                // Spawn objects
                if (gameObjects.size <= 2)
                    // A new wave is spawned only when two or fewer objects remain in gameObjects.
                    spawnObjects()

                // Update and draw game objects
                synchronized(gameObjects) {
                    // Iterating over a snapshot lets collision and off-screen checks remove
                    // objects from gameObjects without disturbing the loop.
                    for (obj in gameObjects.toList()) {
                        obj.update()
                        obj.draw(canvas, gameState)
                        if (obj.collidesWith(gameState)) {
                            // Handle collisions
                            if (obj is Obstacle) {
                                gameState
                                    .apply {
                                        lives -= 1
                                        damage += 1
                                    }
                                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                                gameObjects.remove(obj)
                                explosion.setActive(true)

                                // Play explosion sound
                                if (!gameState.levelConfig.muted) {
                                    gameSoundPlayer.playExplosion()
                                }
                                // At zero lives this stops the music and sets DEAD, which ends
                                // both the RUNNING branch and the level coroutine's loop, then
                                // reports a loss through endGame(false).
                                if (gameState.lives <= 0) {
                                    MusicManager.stopMusic()
                                    gameState.status = GameStatus.DEAD
                                    endGame(false)
                                }
                            }
                            if (obj is Collectible) {
                                gameState.apply { score += 1 }
                                gameObjects.remove(obj)
                                if (!gameState.levelConfig.muted) {
                                    gameSoundPlayer.playCoin()
                                }
                            }

                        }
                        if (obj.isOffScreen(gameState)) {
                            gameObjects.remove(obj)
                            // Any object leaving the screen sets objectMissed, whether it is a
                            // collectible or an obstacle.
                            gameState.objectMissed = true
                        }
                    }
                }
            }

            else -> Unit
        }

        // Draw score
        mGameScoreViewBinding.root.draw(canvas)

        // explosion reset
        drawExplosion(canvas)
        onReset()

        // Music play
        if (elapsedTimeInSeconds >= 10 && gameState.status == GameStatus.RUNNING && musicPending && gameState.levelConfig.musicEnabled) {
            // Starts after ten elapsed seconds, only while running with music enabled.
            MusicManager.playMusic(context, R.raw.d)
            musicPending = false
        }

        // Request the next frame
        invalidate()
    }

    /**
     * On a level change, speedBase grows by the increment once if the new level is above 0. Speed
     * becomes multiplier times speedBase, capped at 50: multiplier 2 and speedBase 30 give 60,
     * clamped to 50.
     */
    private fun updateLevel() {
        if (gameState.level != currentGameLevel) {
            gameState.level = currentGameLevel
            if (gameState.level > 0) {
                gameState.speedBase += gameState.levelConfig.increment
            }
            gameState.speed = gameState.levelConfig.multiplier * gameState.speedBase
            if (gameState.speed > 50f) {
                gameState.speed = 50f
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        drawFrame(canvas)

    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Focus changes are ignored before the game starts. Losing focus pauses the game, and
        // regaining it resumes unless the game has ENDED.
        if (gameState.status == GameStatus.DEFAULT) return
        if (hasWindowFocus.not()) {
            // Pause game
            pauseGame()
        } else {
            if (gameState.status != GameStatus.ENDED)
                resumeGame()
        }
    }

    override fun onGameStarted() {
        if (gameState.status != GameStatus.RUNNING) return
        lastFrameNanos = System.nanoTime()
        // At 60 Hz a frame is about 16,666,667 ns, so updateLevel runs at most about 60 times per
        // second.
        val frameTime = 1_000_000_000f / display.refreshRate// Frame duration in nanoseconds
        gameThreadJob = CoroutineScope(Dispatchers.Default).launch {
            // The loop spins without suspending and ends once the status leaves RUNNING.
            while (gameState.status == GameStatus.RUNNING) {
                val currentFrameNanos = System.nanoTime()
                val elapsedNanos = currentFrameNanos - lastFrameNanos
                if (elapsedNanos >= frameTime) {
                    updateLevel()
                    lastFrameNanos = currentFrameNanos
                }
            }
        }
        // Triggers a draw pass, and drawFrame keeps requesting further ones.
        invalidate()
    }

}
