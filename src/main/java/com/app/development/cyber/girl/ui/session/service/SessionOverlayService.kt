/*
 * Runs a session overlay from a service that keeps a foreground notification only while no client
 * is bound. onStartCommand posts the notification and then shows the view once or stops the
 * service. Binding removes the notification, and unbinding or rebinding adds or removes it again.
 * setupListeners builds a SessionViewBuilder with this service as its action listener, and
 * setupLayout starts the cycle. viewBuilder stays null until setupListeners runs, so until then
 * the calls made through it do nothing.
 */
package com.app.development.cyber.girl.ui.session.service

import abcde.known.unknown.who.BaseSessionBinding
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.lifecycle.lifecycleScope
import com.app.development.cyber.girl.ui.session.builder.SessionActionListeners
import com.app.development.cyber.girl.ui.session.builder.SessionViewBuilder
import kotlinx.coroutines.launch

class SessionOverlayService : AdvanceBaseFloatingViewService<BaseSessionBinding>(BaseSessionBinding::inflate), SessionActionListeners {

    private var viewBuilder: SessionViewBuilder? = null

    override fun setupListeners() {
        viewBuilder = SessionViewBuilder(this, this, binding)
            .setActionListeners(this)
            .setup()
    }

    override fun setupLayout() {
        startCycle()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent goes to the base implementation without posting a notification or changing
        // the view.
        if (intent == null) return super.onStartCommand(null, flags, startId)

        val notification = createNotification()
        startForegroundWithNotification(notification)

        // Any action other than "show_overlay_view" stops the service, and a show request is
        // ignored while the shared flag reports a view already on screen.
        when (intent.action) {
            "show_overlay_view" -> if (!AdvanceBaseFloatingViewService.isViewShown()) showView()
            else -> stopServiceIfActive()
        }

        return START_STICKY_COMPATIBILITY
    }

    override fun onBind(intent: Intent): IBinder {
        // While a client is bound the notification is removed, and onUnbind puts it back.
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onBind(intent)
        return binder
    }

    override fun onRebind(intent: Intent?) {
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        startForegroundWithNotification(createNotification())
        // Returning true makes the system call onRebind rather than onBind for later binds, which
        // is why onRebind also drops the notification.
        return true
    }

    override fun syncDataBeforeForceRestart() {
        // The focus time is synced in a coroutine tied to the service lifecycle, so it does not
        // block the caller.
        lifecycleScope.launch {
            viewBuilder?.syncFocusTime()
        }
    }

    val binder = SessionBinder()

    override fun onStatsViewStopped() {
    }

    override fun onSessionAction(action: SessionActionListeners.SessionAction?, value: Any?) {
        when (action) {
            SessionActionListeners.SessionAction.STOP_CYCLE -> endCycle()
            SessionActionListeners.SessionAction.SCHEDULE_APP_RESTARTER -> startAppRestartJob()
            else -> {}
        }
    }

    override fun onStateActivated() {
        viewBuilder?.showExitDialog()
    }

    override fun onLimitReached() {
        viewBuilder?.showScheduleRestartDialog()
    }

    inner class SessionBinder : Binder()
}
