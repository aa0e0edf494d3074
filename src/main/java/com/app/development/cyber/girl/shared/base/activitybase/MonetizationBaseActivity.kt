package com.app.development.cyber.girl.shared.base.activitybase

import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import com.fenrinix.data.manager.CyclicAdsManager
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel
import com.app.development.cyber.girl.shared.base.ViewIntent
import com.app.development.cyber.girl.shared.base.ViewState
import com.app.development.cyber.girl.shared.base.viewbase.AdvancedBaseActivity

abstract class MonetizationBaseActivity<VDB : ViewDataBinding, INTENT : ViewIntent, STATE : ViewState, VM : AdvanceBaseViewModel<INTENT, STATE>>(
    bindingFactory: (LayoutInflater) -> VDB,
    modelClass: Class<VM>
) : AdvancedBaseActivity<VDB, INTENT, STATE, VM>(bindingFactory, modelClass) {

    enum class AdRequestType { TRIGGER_START_SESSION, TRIGGER_GENERAL }

    var adsRequestType = AdRequestType.TRIGGER_GENERAL
        private set

    fun updateAdsRequestType(type: AdRequestType) {
        adsRequestType = type
    }

    /** Called once a stored user exists: starts the cyclic ads of this screen. */
    fun initMonetization() {
        if (cycleAdManager == null) cycleAdManager = CyclicAdsManager()
    }
}
