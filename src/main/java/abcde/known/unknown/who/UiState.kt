package abcde.known.unknown.who

/** Marker of a screen state held by a referral view model. */
interface UiState
