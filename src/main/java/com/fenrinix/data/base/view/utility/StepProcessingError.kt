package com.fenrinix.data.base.view.utility

/**
 * Why a download-feature step failed. A message set for one report is read once: the next report of
 * the same error carries the default message again.
 */
enum class StepProcessingError(val defaultMessage: String) {
    APP_NOT_INSTALLED("The app is not installed."),
    API_ERROR("Something went wrong. Please try again."),
    AD_RETRY_MAX_ATTEMPT("No ad could be shown. Please try again later."),
    INSTALL_AD_NOT_FOUND("No install ad was found. Retrying.");

    private var custom: String? = null

    val message: String
        get() = (custom ?: defaultMessage).also { custom = null }

    fun setMessage(message: String) {
        custom = message
    }
}
