package abcde.known.unknown.who

import android.graphics.RectF
import com.app.development.cyber.girl.ui.session.gameView.gameUtils.GameStatus

/** The running game's numbers: size of the field, speed, score and lives, the player's lane and box. */
class GameState {
    var status = GameStatus.DEFAULT
    var gameConfig = GameConfig()
        set(value) {
            field = value
            lives = value.initialPlayerLives
            speedBase = value.initialGameSpeed
            speed = speedBase
        }
    var score = 0
    var lives = gameConfig.initialPlayerLives
    var damage = 0
    var level = 0
    var speedBase = gameConfig.initialGameSpeed
    var speed = speedBase
    var width = 0
    var height = 0
    var playerWidth = 0
    var playerY = 0
    var objectSize = 0
    var objectMissed = false
    var lane = 0
    val playerRect = RectF()
    private var bgX = 0f
    private var bgY = 0f

    val levelConfig get() = gameConfig
    val viewWidth get() = width
    val viewHeight get() = height
    fun config() = gameConfig
    fun levelSettings() = gameConfig
    fun laneWidth() = objectSize
    fun itemWidth() = objectSize
    fun playerLane() = lane
    fun playerBounds() = playerRect
    fun screenHeight() = height
    fun bottomOffset() = objectSize
    fun baseStep() = speed
    fun scrollSpeed() = speed
    /** Objects come towards the player, so the field moves up relative to them. */
    fun speedOffset() = -speed
    fun verticalSpeed() = -speed
    fun backgroundX() = bgX
    fun setBackgroundX(x: Float) { bgX = x }
    fun backgroundY() = bgY
    fun setBackgroundY(y: Float) { bgY = y }
}

object ScreenBounds {
    /** An object whose bottom edge [y] lies inside the field (or less than one object below it). */
    fun isVisible(y: Float, gameState: GameState) = y > 0 && y < gameState.height + gameState.objectSize
}

data class CollisionBoxPadding(val left: Int = 0, val top: Int = 0, val right: Int = 0, val bottom: Int = 0)

interface GameListener {
    fun onGameStateChanged(currentState: GameStatus, totalScore: Int, hasUserQuit: Boolean)
}
