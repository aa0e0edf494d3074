/*
 * Loading progress carried by OfferwallLibState when the library is available.
 */
package com.velvera.offerwall.app.shared.model

enum class LoadingState { EMPTY, PROCESSING, COMPLETED, ERROR }
