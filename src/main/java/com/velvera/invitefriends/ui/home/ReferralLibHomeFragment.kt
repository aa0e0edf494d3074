package com.velvera.invitefriends.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/** The referral hub screen; only its factory is in place (the screen comes with the referral screens). */
class ReferralLibHomeFragment : Fragment() {
    companion object {
        fun getInstance(owner: LifecycleOwner): Fragment = ReferralLibHomeFragment()
    }
}
