package com.app.development.cyber.girl.ui.user.state

import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel.LoadingState

/** Which request ([tag]) is in which [status]. */
data class LoadingStatus(val tag: String, val status: LoadingState)
