/*
 * Objects fall down the lanes of the game field and a runner moves between lanes at its bottom;
 * all of them share one GameState. GamePlayer.setup places the runner and has to run before its
 * draw. Each draw eases the runner towards its lane and stores its padded box in playerRect. Each
 * Collectible.draw moves the coin, records its box, and collidesWith tests that box against the
 * stored player box. SpriteAnimation plays frames centred on that box, and GameSoundPlayer plays
 * pooled sounds once started.
 */
package abcde.known.unknown.who

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.SoundPool
import com.app.development.cyber.girl.R
import kotlin.math.abs

/** Something that falls down a lane of the game field. */
abstract class GameObject {
    /**
     * This is the last drawn rectangle: subclasses fill it while drawing, and collision checks
     * read it.
     */
    private val box = RectF()
    private val boxPaint = Paint().apply { style = Paint.Style.STROKE; color = Color.RED }

    fun bounds() = box
    abstract fun draw(canvas: Canvas, gameState: GameState)
    abstract fun collidesWith(gameState: GameState): Boolean
    abstract fun isOffScreen(gameState: GameState): Boolean
    abstract fun setRotation(rotation: Float)
    abstract fun getRotation(): Float

    open fun update() {
        // Adds 3 degrees per call and wraps at 360, so 359 becomes 2.
        setRotation((getRotation() + 3f) % 360f)
    }

    /** Outlines the object's box when the config asks for it. */
    fun prepareCanvas(gameState: GameState, canvas: Canvas) {
        if (gameState.gameConfig.showOverlayBox) canvas.drawRect(box, boxPaint)
    }
}

/** A coin: taking it adds to the score. */
class Collectible(var lane: Int, var startY: Float, var bitmap: Bitmap, private var rotation: Float) : GameObject() {
    override fun draw(canvas: Canvas, gameState: GameState) {
        // Moves down by the speed minus a tenth of it on each draw, so the movement is tied to the
        // draw rate: speed 10 gives 9 pixels per frame.
        startY += gameState.baseStep() - abs(gameState.speedOffset() / 10)
        if (!ScreenBounds.isVisible(startY, gameState)) return
        // Centres the bitmap in its lane in integer pixels: lane 2, lane width 120 and bitmap
        // width 80 give 240 + 20 = 260.
        val x = (lane * gameState.laneWidth() + (gameState.laneWidth() - bitmap.width) / 2).toFloat()
        // startY is the bottom edge, and the box keeps the unrotated bitmap size.
        bounds().set(x, startY - bitmap.height, x + bitmap.width, startY)
        prepareCanvas(gameState, canvas)
        val image = if (gameState.gameConfig.rotateCollectible) ViewUtils.rotateBitmap(bitmap, rotation) else bitmap
        canvas.drawBitmap(image, x, startY - bitmap.height, null)
    }

    override fun setRotation(rotation: Float) { this.rotation = rotation }
    override fun getRotation() = rotation
    /**
     * The box is copied first because RectF.intersect overwrites the rectangle it is called on.
     */
    override fun collidesWith(gameState: GameState) =
        lane == gameState.playerLane() && RectF(bounds()).intersect(gameState.playerBounds())
    /**
     * Uses the same lower limit as ScreenBounds.isVisible: the coin counts as gone once its bottom
     * edge is more than one object below the field.
     */
    override fun isOffScreen(gameState: GameState) = startY > gameState.screenHeight() + gameState.bottomOffset()
}

/** The runner at the bottom of the field; it changes lane on the controls. */
class GamePlayer(private val drawable: Drawable, private val gameState: GameState) {
    private var x = 0f
    private var height = 0

    fun setup() {
        // Height over width, or 1 when the drawable reports no positive intrinsic width, such as
        // -1.
        val ratio = if (drawable.intrinsicWidth > 0) drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth else 1f
        height = (gameState.playerWidth * ratio).toInt()
        // Leaves a gap of a quarter object under the runner: field 1000, runner 150 and object 120
        // give 1000 - 150 - 30 = 820.
        gameState.playerY = gameState.height - height - gameState.objectSize / 4
        // Pulls a stored lane back into range; coerceIn throws when numberOfColumn is below 1.
        gameState.lane = gameState.lane.coerceIn(0, gameState.gameConfig.numberOfColumn - 1)
        x = targetX()
    }

    private fun targetX() = (gameState.lane * gameState.laneWidth()).toFloat()

    fun moveLeft() { if (gameState.lane > 0) gameState.lane -= 1 }
    fun moveRight() { if (gameState.lane < gameState.gameConfig.numberOfColumn - 1) gameState.lane += 1 }

    fun draw(canvas: Canvas) {
        val target = targetX()
        // With smooth movement on, x steps 2 × speed towards the lane while it is more than speed
        // away, then snaps. With speed 5, going from 0 to 120 moves 10 per frame.
        x = if (gameState.gameConfig.enableSmoothMovement && abs(target - x) > gameState.speed) x + gameState.speed * 2 * Math.signum(target - x) else target
        val y = gameState.playerY.toFloat()
        drawable.setBounds(x.toInt(), y.toInt(), x.toInt() + gameState.playerWidth, y.toInt() + height)
        drawable.draw(canvas)
        val pad = gameState.gameConfig.playerCollisionBoxPadding
        // The collision box is the drawn rectangle shrunk by the config's padding on each side.
        gameState.playerRect.set(x + pad.left, y + pad.top, x + gameState.playerWidth - pad.right, y + height - pad.bottom)
    }
}

/** A sprite sheet of [rows] x [columns] frames played once over the player when active. */
class SpriteAnimation(context: Context, private val rows: Int, private val columns: Int, private val scale: Float, res: Int) {
    /**
     * This is null when decoding fails, and then draw does nothing.
     */
    private val sheet: Bitmap? = BitmapFactory.decodeResource(context.resources, res)
    private var frame = 0
    private var active = false

    fun setActive(active: Boolean) { this.active = active; frame = 0 }
    fun reset() { active = false; frame = 0 }

    fun draw(canvas: Canvas, gameState: GameState, loop: Boolean) {
        val sheet = sheet ?: return
        if (!active) return
        val w = sheet.width / columns
        val h = sheet.height / rows
        // Frames are read row by row: with 4 columns, frame 5 is column 1 of row 1.
        val src = Rect(frame % columns * w, frame / columns * h, frame % columns * w + w, frame / columns * h + h)
        val size = gameState.playerWidth * scale
        val box = gameState.playerBounds()
        // Draws a square of playerWidth × scale centred on the player's collision box.
        canvas.drawBitmap(sheet, src, RectF(box.centerX() - size / 2, box.centerY() - size / 2, box.centerX() + size / 2, box.centerY() + size / 2), null)
        frame += 1
        // After the last frame, a looping animation restarts at 0; otherwise the animation
        // switches itself off.
        if (frame >= rows * columns) if (loop) frame = 0 else reset()
    }
}

/** The game's short sounds. */
class GameSoundPlayer(private val context: Context) {
    private var pool: SoundPool? = null
    private var coin = 0
    private var explosion = 0

    fun start() {
        // Before start builds the pool, the play calls do nothing. At most 4 streams play at once.
        pool = SoundPool.Builder().setMaxStreams(4)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build().also {
                // SoundPool.load works asynchronously and returns the id that the play calls use.
                coin = it.load(context, R.raw.c, 1)
                explosion = it.load(context, R.raw.d, 1)
            }
    }

    fun playCoin() { pool?.play(coin, 1f, 1f, 1, 0, 1f) }
    fun playExplosion() { pool?.play(explosion, 1f, 1f, 1, 0, 1f) }
}
