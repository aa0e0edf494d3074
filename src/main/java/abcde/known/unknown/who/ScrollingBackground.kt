/*
 * Draws a game background bitmap that can scroll endlessly, with its position kept in GameState
 * between frames. scaleBackground must run before either draw method, because backgroundBitmap is
 * lateinit and reading it earlier throws. Each drawScrolling call draws one frame and then
 * advances the offset for the next frame.
 */
package abcde.known.unknown.who

import android.graphics.Bitmap
import android.graphics.Canvas
import kotlin.math.abs

import com.app.development.cyber.girl.ui.session.gameView.gameUtils.GameBackgroundScrollMode

class ScrollingBackground(
    private val gameState: GameState,
    private val backgroundResource: Bitmap
) {
    private lateinit var backgroundBitmap: Bitmap

    fun draw(canvas: Canvas) {
        canvas.drawBitmap(backgroundBitmap, 0f, 0f, null)
    }

    /**
     * The level's scroll mode selects the case. Any mode other than horizontal or vertical draws
     * the bitmap once at the origin without moving it.
     */
    fun drawScrolling(canvas: Canvas) {
        when (gameState.levelSettings().scrollMode()) {
            GameBackgroundScrollMode.HORIZONTALLY -> {
                // Draw first copy
                canvas.drawBitmap(backgroundBitmap, gameState.backgroundX(), 0f, null)
                // Draw second copy (for seamless loop)
                canvas.drawBitmap(
                    backgroundBitmap,
                    gameState.backgroundX() + backgroundBitmap.width,
                    0f,
                    null
                )

                // The background moves left by scrollSpeed each frame. With width 1080 and speed
                // 10, x reaches -1080 after 108 frames and resets to 0. The second copy then sits
                // exactly where the first began, so the jump does not show.
                gameState.setBackgroundX(gameState.backgroundX() - gameState.scrollSpeed())
                if (gameState.backgroundX() <= -backgroundBitmap.width) {
                    gameState.setBackgroundX(0f)
                }
            }

            GameBackgroundScrollMode.VERTICALLY -> {
                // The second copy is drawn one height above the first, so it fills the gap left as
                // the first copy moves down.
                canvas.drawBitmap(backgroundBitmap, 0f, gameState.backgroundY(), null)
                canvas.drawBitmap(
                    backgroundBitmap,
                    0f,
                    gameState.backgroundY() - backgroundBitmap.height,
                    null
                )

                // A step of scrollSpeed 8, offset 2 and verticalSpeed -30 gives v = 3, so y grows
                // by 8 - (2 + 3) = 3 this frame.
                val v = abs(gameState.verticalSpeed() / 10)
                gameState.setBackgroundY(
                    gameState.backgroundY() +
                        (gameState.scrollSpeed() - (gameState.levelSettings().scrollSpeedOffset() + v))
                )
                if (gameState.backgroundY() >= backgroundBitmap.height) {
                    gameState.setBackgroundY(0f)
                }
            }

            else -> {
                canvas.drawBitmap(backgroundBitmap, 0f, 0f, null)
            }
        }
    }

    fun scaleBackground(width: Int, height: Int) {
        backgroundBitmap = Bitmap.createScaledBitmap(backgroundResource, width, height, true)
    }
}
