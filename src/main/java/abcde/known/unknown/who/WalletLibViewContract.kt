package abcde.known.unknown.who

/** The wallet library's MVI names for the app's intent/state markers. */
typealias ViewIntent = com.app.development.cyber.girl.shared.base.ViewIntent
typealias ViewState = com.app.development.cyber.girl.shared.base.ViewState

interface ViewStateRenderer<STATE> {
    fun render(state: STATE)
}
