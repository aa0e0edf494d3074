/*
 * An obstacle in one lane that moves itself down by a step from the game state on each draw, then
 * draws its bitmap centred in its lane if it is visible. Because draw both moves and renders, the
 * position changes only when draw is called. collidesWith later uses the bounds that draw set.
 */
package abcde.known.unknown.who

import android.graphics.Bitmap
import android.graphics.Canvas
import kotlin.math.abs

data class Obstacle(
    var lane: Int,
    var startY: Float,
    var bitmap: Bitmap,
    private var rotation: Float,
) : GameObject() {

    override fun draw(canvas: Canvas, gameState: GameState) {
        // Left x of the item slot centred in the lane: for lane 1, laneWidth 200 and itemWidth 100
        // this gives 200 + 100 - 50 = 250.
        val laneStartX =
            lane * gameState.laneWidth() + gameState.laneWidth() / 2 - gameState.itemWidth() / 2
        val movementStep = abs(gameState.speedOffset() / 10)
        // For example, baseStep 20, speed 5 and speedOffset -30 give 20 - (5 + 3) = 12, which is
        // added to startY.
        val stepMovement = gameState.baseStep() - (gameState.config().speed() + movementStep)
        startY += stepMovement

        // startY has already advanced when this return skips drawing, so bounds keep the values
        // from the last visible frame.
        if (!ScreenBounds.isVisible(startY, gameState)) {
            return
        }

        canvas.save()

        // centre the bitmap inside the item slot of its lane
        val xPos: Float = (laneStartX + (gameState.itemWidth() - bitmap.width) / 2).toFloat()
        val yPos: Float = startY - bitmap.height
        bounds().apply {
            left = xPos
            top = yPos
            right = xPos + bitmap.width
            bottom = yPos + bitmap.height
        }

        prepareCanvas(gameState, canvas)

        when {
            gameState.config().rotationEnabled() -> {
                canvas.drawBitmap(
                    ViewUtils.rotateBitmap(bitmap, rotation),
                    xPos,
                    yPos,
                    null
                )
            }

            else -> canvas.drawBitmap(bitmap, xPos, yPos, null)
        }

        canvas.restore()
    }

    override fun setRotation(rotation: Float) {
        this.rotation = rotation
    }

    override fun getRotation(): Float = rotation

    override fun collidesWith(gameState: GameState): Boolean {
        return when {
            lane == gameState.playerLane() -> bounds().intersect(gameState.playerBounds())
            else -> false
        }
    }

    override fun isOffScreen(gameState: GameState): Boolean {
        return startY > gameState.screenHeight() + gameState.bottomOffset()
    }
}
