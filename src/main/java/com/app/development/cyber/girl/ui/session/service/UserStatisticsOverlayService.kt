/*
 * Shows a draggable statistics overlay from a service that keeps a foreground notification only
 * while no client is bound. onStartCommand posts the notification and then shows the view or stops
 * the service. The builder reports session events back here: SESSION_END ends the cycle, and
 * stopping the stats view ends the builder's session. setupLayout attaches DragTouchListener to
 * the root view. The listener moves the window freely while the finger is down, and on release it
 * passes the final position to updateOverlayPosition. That method clamps the position to the
 * screen and to the bottom inset.
 */
package com.app.development.cyber.girl.ui.session.service

import abcde.known.unknown.who.UserStatisticsBinding
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.os.Binder
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.app.development.cyber.girl.application.Controller
import com.app.development.cyber.girl.ui.session.builder.SessionActionListeners
import com.app.development.cyber.girl.ui.session.builder.UserStatisticsViewBuilder

class UserStatisticsOverlayService : AdvanceBaseFloatingViewService<UserStatisticsBinding>(UserStatisticsBinding::inflate),
    SessionActionListeners {

    private var builder: UserStatisticsViewBuilder? = null
    val binder = StatisticsBinder()


    override fun setupListeners() {
        builder = UserStatisticsViewBuilder(this,this,binding)
            .setSessionListener(this)
            .build()
    }

    override fun setupLayout(){
        setupDragListener()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent goes to the base implementation without a notification or any view change.
        if (intent == null) return super.onStartCommand(null, flags, startId)

        val notification = createNotification()
        startForegroundWithNotification(notification)

        // Any action other than "show_overlay_view" stops the service, and showing is skipped if a
        // view is already displayed.
        when (intent.action) {
            "show_overlay_view" -> if (!AdvanceBaseFloatingViewService.isViewShown()) showView()
            else -> stopServiceIfActive()
        }

        return START_STICKY_COMPATIBILITY
    }

    override fun onBind(intent: Intent): IBinder {
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onBind(intent)
        return binder
    }

    override fun onRebind(intent: Intent?) {
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    /**
     * Restoring the notification keeps the service in the foreground once no client is bound, and
     * returning true routes the next bind to onRebind.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        startForegroundWithNotification(createNotification())
        return true
    }

    override fun onStatsViewStopped() {
        // Does nothing if the builder has not been created yet.
        builder?.endSession()
    }

    override fun onSessionAction(action: SessionActionListeners.SessionAction?, value: Any?) {
        when(action){
            SessionActionListeners.SessionAction.SESSION_END -> endCycle()
            else -> {}
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupDragListener() {
        // If layoutParams is null, no touch listener is attached and the overlay cannot be
        // dragged.
        layoutParams?.let { params ->
            binding.root.setOnTouchListener(DragTouchListener(
                this,
                params
            ))
        }
    }

    /**
     * Clamps a requested position so the container stays on screen, then applies it. For example,
     * with a screen 1080 wide and a view 300 wide, x 900 becomes 780 and x -20 becomes 0.
     */
    fun updateOverlayPosition(x: Int, y: Int, resources: Resources) {
        layoutParams?.let {
            val screenW = resources.displayMetrics.widthPixels
            val screenH = resources.displayMetrics.heightPixels
            val viewW = binding.container.width
            val viewH = binding.container.height

            // Constrain X
            if (x > screenW - viewW) it.x = screenW - viewW
            else if (x < 0) it.x = 0
            else it.x = x

            // Constrain Y
            val bottomInset = Controller.bottomInset
            // The bottom inset is the lower bound for y instead of 0. This check comes first, so
            // it wins when both limits apply. With a screen 2000 high and a view 400 high, y 1700
            // becomes 1600.
            if (y < bottomInset) it.y = bottomInset
            else if (y + viewH > screenH) it.y = screenH - viewH
            else it.y = y

            overlayWindowManager?.updateViewLayout(binding.root, it)
        }
    }

    private class DragTouchListener(private val service: UserStatisticsOverlayService,
                                    private val params: WindowManager.LayoutParams
    ) : View.OnTouchListener {
        private var lastTouchTimeMillis: Long = System.currentTimeMillis()
        /**
         * The window position and raw pointer position are captured at ACTION_DOWN. Each move is
         * computed as an offset from these, so rounding does not build up across events.
         */
        private var startParamX: Int = 0
        private var startParamY: Int = 0
        private var downRawX: Float = 0f
        private var downRawY: Float = 0f

        override fun onTouch(v: View, event: MotionEvent): Boolean {

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startParamX = params.x
                    startParamY = params.y
                    downRawX = event.rawX
                    downRawY = event.rawY
                    lastTouchTimeMillis = System.currentTimeMillis()
                }
                MotionEvent.ACTION_MOVE -> {
                    // Update the layout during the move so it physically follows the thumb
                    params.x = startParamX + (event.rawX - downRawX).toInt()
                    params.y = startParamY + (event.rawY - downRawY).toInt()
                    service.overlayWindowManager?.updateViewLayout(service.binding.root, params)
                }
                MotionEvent.ACTION_UP -> {
                    // The release position is computed from the same offsets but is clamped here.
                    // During the move it is not clamped, so the view can sit partly off screen
                    // until the finger lifts. For example, starting at x 100 with raw 500 and
                    // releasing at raw 650 requests x 250.
                    service.updateOverlayPosition(
                        startParamX + (event.rawX - downRawX).toInt(),
                        startParamY + (event.rawY - downRawY).toInt(),
                        v.resources
                    )
                }
            }

            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // receives it.
            return false
        }
    }

    inner class StatisticsBinder : Binder()
}
