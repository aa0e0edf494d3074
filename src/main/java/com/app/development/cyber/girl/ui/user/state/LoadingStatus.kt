package com.app.development.cyber.girl.ui.user.state

import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel.LoadingState

/** Which request ([tag]) is in which [status]; screens read it under several names. */
data class LoadingStatus(val tag: String, val status: LoadingState) {
    val first get() = tag
    val second get() = status
    val kind get() = status
    val data get() = tag
    val value get() = status
    val state get() = status
    val message get() = tag
    fun tag() = tag
    fun status() = status
}
