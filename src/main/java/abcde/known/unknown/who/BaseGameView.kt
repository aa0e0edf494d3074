package abcde.known.unknown.who

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.application.Controller
import com.app.development.cyber.girl.ui.session.gameView.gameUtils.GameStatus
import com.app.development.cyber.girl.ui.session.gameView.gameUtils.MusicManager
import com.app.development.cyber.girl.ui.session.model.SessionData
import kotlinx.coroutines.Job

abstract class BaseGameView(
    context: Context,
    attrs: AttributeSet?,
) : RelativeLayout(context, attrs) {

    // ==========================================================
    // SECTION: Properties and Initialization
    // ==========================================================

    // Game components, most of them created lazily
    val mGameScoreViewBinding by lazy { GameScoreViewBinding.inflate(LayoutInflater.from(context), this, true) }
    val canvasPaint by lazy { Paint() }
    val canvasTextPaint by lazy { Paint().apply { color = Color.WHITE } }
    val gameSoundPlayer = GameSoundPlayer(context)
    /**
     * Lazy properties capture the gameState instance at first access, so reassigning gameState
     * later does not reach the background or player.
     */
    val gameBackground by lazy { ScrollingBackground(gameState, getDrawableCompat(R.drawable.d0).toBitmap()) }
    val explosion by lazy { SpriteAnimation(context, 4, 4, 1.2f, R.drawable.K) }
    val coinCollect by lazy { SpriteAnimation(context, 4, 4, 0.4f, R.drawable.G) }
    val player by lazy { GamePlayer(getDrawableCompat(R.drawable.N), gameState) }
    var gameObjects = ArrayList<GameObject>()
    val collectibleObjectAsset by lazy {
        listOf(
            getDrawableCompat(R.drawable.H).toBitmap(),
            getDrawableCompat(R.drawable.I).toBitmap(),
            getDrawableCompat(R.drawable.J).toBitmap()
        )
    }
    val obstacleObjectAsset by lazy {
        listOf(
            getDrawableCompat(R.drawable.L).toBitmap(),
            getDrawableCompat(R.drawable.M).toBitmap()
        )
    }
    val stringScore by lazy { "Score" }
    val stringSpeed by lazy { "Speed" }
    val stringDamage by lazy { "Damage" }
    val stringAvailableLives by lazy { "Lives" }

    // Game state and configuration
    var gameState = GameState()
    var gameConfig = GameConfig()
    var gameThreadJob: Job? = null
    var listener: GameListener? = null

    // Timing and pause logic
    private var startTime = 0L
    private var elapsedCache = 0L
    private var pausedDuration: Long = 0L // Total paused time
    private var pauseStartTime: Long = 0L // Start time of the current pause

    // Offset the info view by the navigation bar height
    init {
        // Touching the binding here inflates the score layout into this view during construction.
        // The top margin is the navigation bar height plus the existing bottom margin, e.g. 48 +
        // 16 = 64 px.
        mGameScoreViewBinding.infoView3.also {
            val param = it.layoutParams
            val margin = if (param is ViewGroup.MarginLayoutParams) param.bottomMargin else 0
            val spaceHeight = Controller.navigationBarHeight + margin
            it.setMargins(top = spaceHeight)
        }
    }

    // ==========================================================
    // SECTION: Time Management and Game State
    // ==========================================================

    // Retrieves the elapsed time since the game started, factoring in paused time
    val elapsedTime: Long
        get() {
            // While running: now minus start minus total pause, e.g. 10 s since start with 2 s
            // paused gives 8 s. In any other status the last value is returned, so the clock
            // freezes during a pause.
            elapsedCache = if (gameState.status == GameStatus.RUNNING) {
                System.nanoTime() - startTime - pausedDuration
            } else {
                elapsedCache
            }
            return elapsedCache
        }

    // Calculates elapsed time in seconds
    val elapsedTimeInSeconds: Long
        get() = elapsedTime / 1_000_000_000

    // Sets up and starts the background music
    private fun startBackgroundMusic() {
        MusicManager.apply {
            setTracks(mapOf(1..2 to R.raw.c, 3..10 to R.raw.d))
            load(context)
            play(context)
        }
        gameSoundPlayer.start()
    }

    // Pauses the game and the music
    fun pauseGame() {
        gameState.status = GameStatus.PAUSE
        // Recorded so resumeGame can add this pause's length to pausedDuration. Cancelling the job
        // stops the loop, and onGameStarted must start it again.
        pauseStartTime = System.nanoTime()
        gameThreadJob?.cancel()
        MusicManager.pause()
    }

    // Resumes the game and music if it's not already running
    fun resumeGame() {
        if (gameState.status != GameStatus.RUNNING) {
            gameState.status = GameStatus.RUNNING
            val currentTime = System.nanoTime()
            // For example, pausing at 5 s and resuming at 7 s adds 2 s, keeping elapsedTime
            // continuous.
            pausedDuration += currentTime - pauseStartTime
            pauseStartTime = 0L
            onGameStarted()
            MusicManager.resume()
        }
    }

    // ==========================================================
    // SECTION: Game Control and Event Handling
    // ==========================================================

    abstract fun onGameStarted()

    // Binds control buttons to game actions
    fun bindControls() {
        mGameScoreViewBinding.leftControl.setOnClickListener { player.moveLeft() }
        mGameScoreViewBinding.rightControl.setOnClickListener { player.moveRight() }
    }

    // Adds a listener for game state changes
    fun withListener(listener: GameListener): BaseGameView {
        this.listener = listener
        return this
    }

    // Starts the game if it's not already running
    fun startGame() {
        if (gameState.status != GameStatus.RUNNING) {
            gameState.status = GameStatus.RUNNING
            startTime = System.nanoTime()
            // A new game counts none of the previous game's pauses.
            pausedDuration = 0L
            onGameStarted()
            startBackgroundMusic()
            listener?.onGameStateChanged(gameState.status, gameState.score, false)
        }
    }

    // ==========================================================
    // SECTION: Utility Methods
    // ==========================================================

    // Converts a Drawable to Bitmap
    private fun Drawable.toBitmap(): Bitmap {
        // Returns the drawable's own bitmap, not a copy. Other drawables are rendered at intrinsic
        // size, and createBitmap throws when that size is zero or negative.
        if (this is BitmapDrawable) return this.bitmap
        val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).also {
            setBounds(0, 0, it.width, it.height)
            draw(it)
        }
        return bitmap
    }

    // Empty hook
    fun onReset() {}

    // ==========================================================
    // SECTION: Data Binding and Object Management
    // ==========================================================

    // Binds session data to the score view
    fun bindSessionData(sessionData: SessionData) {
        mGameScoreViewBinding.bind(sessionData)
    }

    // Clears the list of game objects
    fun clearGameObjects() {
        gameObjects.clear()
    }

    // Sets up game configuration using the provided builder action
    fun setGameConfig(builderAction: GameConfig.() -> Unit) {
        // Mutates the existing config in place, then hands it to gameState so the running game
        // reads the same object.
        builderAction(gameConfig)
        gameState.gameConfig = gameConfig
    }

    // ==========================================================
    // SECTION: End Game and Explosion Handling
    // ==========================================================

    // Ends the game, stops music, and notifies the listener
    fun endGame(hasUserQuit: Boolean) {
        // The loop is cancelled first, so no frame runs after ENDED. The listener is notified
        // before the object list is cleared.
        gameThreadJob?.cancel()
        gameState.status = GameStatus.ENDED
        MusicManager.stop()
        listener?.onGameStateChanged(gameState.status, gameState.score, hasUserQuit)
        clearGameObjects()
    }

    // Draws the explosion animation
    fun drawExplosion(canvas: Canvas) {
        explosion.draw(canvas, gameState, false)
    }

    // Recomputes game dimensions when the view size changes
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        gameState.width = w
        gameState.height = h
        // Integer division, e.g. width 1080 with 3 columns gives objectSize 360 and playerWidth
        // 359. A zero column count throws, so the config must be set before the first layout.
        gameState.playerWidth = (gameState.width / gameState.gameConfig.numberOfColumn) - 1
        gameState.playerY += 10
        gameState.objectSize = gameState.width / gameState.gameConfig.numberOfColumn
        // Dimensions are written to gameState before the player, explosion and background are
        // resized.
        player.setup()
        explosion.reset()
        gameBackground.scaleBackground(w, h)
        // Runs on every size change; setOnClickListener replaces the previous listeners rather
        // than adding more.
        bindControls()
    }

}
