package com.app.development.cyber.girl.manager

import abcde.known.unknown.who.SettingsManager
import abcde.known.unknown.who.showToast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.app.development.cyber.girl.NativeSecrets
import com.app.development.cyber.girl.application.Controller
import com.app.development.cyber.girl.shared.base.activitybase.CyclicAdsBaseActivity
import com.velvera.offerwall.app.builder.OfferwallLibBuilder
import com.velvera.offerwall.app.builder.OfferwallLibConfig
import com.velvera.offerwall.app.shared.model.OfferwallProvider

/** The host's entry to the offerwall library, which lives as long as the process. */
object OfferWallLibInitializer {
    var isConfigUpdate = false

    /** Creates the library; it fetches its config from the server and reports through its state flow. */
    fun init() {
        isConfigUpdate = false
        OfferwallLibBuilder.baseUrl = NativeSecrets.getServerUrl()
        OfferwallLibBuilder.build(Controller.instance, ProcessLifecycleOwner.get(), OfferwallLibConfig("com.app.cyber.girl.adventure")) {
            isConfigUpdate = true
        }
    }

    /** Asks the library for its home screen (the Offers tab puts it in its container). */
    fun requestToLoadOfferwallFragment(owner: LifecycleOwner) {
        OfferwallLibBuilder.libConfig?.userId = SettingsManager.user?.id
        OfferwallLibBuilder.libBaseReference?.get()?.requestOfferwallUi(owner)
    }

    /** The special offer is shown once: the stored count says it was, and a failed try gives it back. */
    fun checkAndTriggerSpecialOffer(showOfferWall: (OfferwallProvider.ProviderType?) -> Unit, onFailure: () -> Unit) {
        val base = OfferwallLibBuilder.libBaseReference?.get() ?: return
        if (SettingsManager.updateCount { it } > 0) return
        SettingsManager.updateCount { it + 1 }
        base.checkIfSpecialRewardIsAvailable { available, _, _ ->
            if (available) showOfferWall(OfferwallLibBuilder.getConfig()?.specialRewardDetails?.offerType) else onFailure()
        }
    }

    fun triggerSpecialReward(activity: CyclicAdsBaseActivity<*, *, *, *>, wallType: OfferwallProvider.ProviderType?) {
        OfferwallLibBuilder.libBaseReference?.get()?.requestSpecialRewardView(activity, { sheet, error ->
            sheet?.show(activity.supportFragmentManager, "specialReward") ?: OfferwallLibBuilder.log("SpecialReward", "$wallType: $error")
        }) { _, error -> if (error.isNotEmpty()) activity.showToast(error) }
    }
}
