package com.app.development.cyber.girl.shared.base

/** The state a view model publishes to its screen. */
interface ViewState
