/*
 * Holds providers, survey providers, a special reward entry, module switches and the section list,
 * each nullable so an absent key leaves that part null.
 */
package com.velvera.offerwall.app.shared.model

import com.velvera.offerwall.app.ui.home.model.OfferwallSectionInfo

/** The library's server config ("getOfferwallKeys"). */
data class OfferwallConfig(
    val offerwallProviders: List<OfferwallProvider>? = null,
    val surveyProviders: List<OfferwallProvider>? = null,
    val specialRewardDetails: OfferwallProvider? = null,
    val moduleConfig: ModuleConfig? = null,
    val sectionConfig: List<OfferwallSectionInfo>? = null
) {
    /**
     * Maintenance switch with the title and text to show while it is on.
     */
    data class ModuleConfig(
        val isLibUnderMaintenance: Boolean = false,
        val maintenanceModeTitle: String? = null,
        val maintenanceModeDesc: String? = null
    )
}
