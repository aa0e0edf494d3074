/*
 * Named states and commands for the floating session view.
 */
package com.app.development.cyber.girl.ui.session.model

enum class FloatingViewState {
    OPEN_APP, MINIMIZE_APP, CLOSE_APP, CYCLE_ADS_STARTED, CYCLE_ADS_ENDED, APP_RESTART_SCHEDULER,
    EMPTY, NONE, ACTION_NAVIGATION_BAR, STOP_STATS_VIEW
}
