package abcde.known.unknown.who

import com.app.development.cyber.girl.ui.session.model.FloatingViewState

/** An event on Controller.eventFlow for the floating views (and the app that hosts them). */
data class FloatingViewEvent(val packageName: String? = null, var state: FloatingViewState)

typealias SessionEvent = FloatingViewEvent
