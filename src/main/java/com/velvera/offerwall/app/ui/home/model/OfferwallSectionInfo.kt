/*
 * A home section; the view model clears isContentLoading when its pages arrive.
 */
package com.velvera.offerwall.app.ui.home.model

data class OfferwallSectionInfo(val sectionName: String? = null, val sectionTitle: String? = null, var isContentLoading: Boolean = false)
