/*
 * Holds mutable game settings: each field has a default, and each set or enable method assigns one
 * field and returns this same instance through apply so calls can be chained. The read-only
 * accessors expose fields under other names or derive values from them. Because setters mutate in
 * place, every holder of one instance sees each change.
 */
package abcde.known.unknown.who

import androidx.compose.ui.geometry.Size

import com.app.development.cyber.girl.ui.session.gameView.gameUtils.GameBackgroundScrollMode

data class GameConfig(
    var initialPlayerLives: Int = 1,
    var showOverlayBox: Boolean = false,
    var showLineSeparator: Boolean = false,
    var enableSmoothMovement: Boolean = false,
    var enableLaneChangeRotation: Boolean = false,
    var lineSeparatorEndColor: Int = -1,
    var lineSeparatorStartColor: Int = -1,
    var numberOfColumn: Int = 4,
    var coinsNeededForSpeedIncrease: Int = 10,
    var isSoundMute: Boolean = false,
    var initialGameSpeed: Float = 12f,
    var incrementFactor: Float = 0.18f,
    var obstacleSizeFactor: Size = Size(0.2f, 0.5f),
    var collectableSizeFactor: Size = Size(0.2f, 0.5f),
    var rotateObstacles: Boolean = false,
    var rotateCollectible: Boolean = false,
    var changeMusicAfter10Sec: Boolean = true,
    var backgroundScrollMode: GameBackgroundScrollMode = GameBackgroundScrollMode.NONE,
    var playerCollisionBoxPadding: CollisionBoxPadding = CollisionBoxPadding()
) {
    /**
     * These getters hold no state of their own; each read returns the current field, so later
     * setter calls change them too.
     */
    val divisor get() = coinsNeededForSpeedIncrease
    val spawnCount get() = numberOfColumn
    val muted get() = isSoundMute
    val musicEnabled get() = changeMusicAfter10Sec
    /**
     * Recomputed on every read from the current speed and factor: the defaults give 0.18 * 12 =
     * 2.16, and it follows later calls to setInitialGameSpeed or setIncrementFactor.
     */
    val increment get() = incrementFactor * initialGameSpeed
    /**
     * Always 1f, and scrollSpeedOffset below always returns 0f, whatever the fields hold.
     */
    val multiplier get() = 1f
    /** Extra fall speed of the objects and the background on top of the game's speed. */
    fun speed() = 0f
    fun scrollSpeedOffset() = 0f
    /**
     * Reports rotateObstacles only; rotateCollectible is not consulted here.
     */
    fun rotationEnabled() = rotateObstacles
    fun scrollMode() = backgroundScrollMode

    /**
     * Stores the value as given; nothing here checks it against a range, so zero or negative
     * counts pass through.
     */
    fun setNumberOfColumn(value: Int) = apply { numberOfColumn = value }
    fun setShowOverlayBox(value: Boolean) = apply { showOverlayBox = value }
    fun setShowLineSeparator(value: Boolean) = apply { showLineSeparator = value }
    fun setLineSeparatorStartColor(value: Int) = apply { lineSeparatorStartColor = value }
    fun setLineSeparatorEndColor(value: Int) = apply { lineSeparatorEndColor = value }
    fun setInitialPlayerLives(value: Int) = apply { initialPlayerLives = value }
    fun setCoinsNeededForSpeedIncrease(value: Int) = apply { coinsNeededForSpeedIncrease = value }
    fun enableSmoothMovement(enable: Boolean) = apply { enableSmoothMovement = enable }
    fun enableLaneChangeRotation(enable: Boolean) = apply { enableLaneChangeRotation = enable }
    fun setRotateObstacles(value: Boolean) = apply { rotateObstacles = value }
    fun setSoundMute(value: Boolean) = apply { isSoundMute = value }
    fun setInitialGameSpeed(value: Float) = apply { initialGameSpeed = value }
    fun setIncrementFactor(value: Float) = apply { incrementFactor = value }
    fun setBackgroundScrollMode(value: GameBackgroundScrollMode) = apply { backgroundScrollMode = value }
    fun setChangeMusicAfter10Sec(value: Boolean) = apply { changeMusicAfter10Sec = value }
    fun setPlayerCollisionBoxPadding(value: CollisionBoxPadding) = apply { playerCollisionBoxPadding = value }
}
