package com.app.development.cyber.girl.ui.session.builder

/** What a session view asks of its host (the session screen or an overlay service). */
interface SessionActionListeners {
    enum class SessionAction { STOP_CYCLE, SESSION_END, SCHEDULE_APP_RESTARTER }

    fun onSessionAction(action: SessionAction?, value: Any? = null)
}
