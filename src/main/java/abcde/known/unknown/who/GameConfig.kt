package abcde.known.unknown.who

import androidx.compose.ui.geometry.Size

import com.app.development.cyber.girl.ui.session.gameView.gameUtils.GameBackgroundScrollMode

/**
 * Every field is a var, so equals and hashCode change when a field is changed; don't mutate an
 * instance used as a map key.
 */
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
)
