/*
 * Base for the offerwall view models; its LoadingState marks a request's progress.
 */
package com.velvera.offerwall.app.shared.base

import androidx.lifecycle.ViewModel

abstract class OfferwallAdvanceBaseViewModel : ViewModel() {
    enum class LoadingState { EMPTY, PROCESSING, COMPLETED, ERROR }
}
