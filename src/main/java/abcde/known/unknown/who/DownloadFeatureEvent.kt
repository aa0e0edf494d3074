/*
 * Events of the download feature's step flow, kept as a closed set so a when over them can be
 * exhaustive. PageChanged carries the current step index with the config and step. StepReady
 * carries a step with its isTriggerBeforeSession flag. ConfigLoaded and ConfigError each carry a
 * config that may be null.
 */
package abcde.known.unknown.who

import com.fenrinix.data.base.view.downloadfeature.model.DownloadFeatureConfigResponse
import com.fenrinix.data.base.view.downloadfeature.model.StepsResponse

sealed class DownloadFeatureEvent {
    data class PageChanged(val currentStep: Int, val config: DownloadFeatureConfigResponse?, val step: StepsResponse?) : DownloadFeatureEvent()
    data class StepReady(val step: StepsResponse, val isTriggerBeforeSession: Boolean) : DownloadFeatureEvent()
    /** The server's answer to a StepReady: the updated flow, or null and the error. */
    data class StepResult(val config: DownloadFeatureConfigResponse?, val errorMessage: String?) : DownloadFeatureEvent()
    data class ConfigLoaded(val config: DownloadFeatureConfigResponse?) : DownloadFeatureEvent()
    data class ConfigError(val config: DownloadFeatureConfigResponse?) : DownloadFeatureEvent()
}
