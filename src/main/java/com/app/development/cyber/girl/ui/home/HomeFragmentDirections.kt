package com.app.development.cyber.girl.ui.home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.app.development.cyber.girl.R

/** Directions from the home tab: the in-app session screen, without the bottom bar by default. */
class HomeFragmentDirections private constructor() {
    companion object {
        fun actionHomeToSession(showBottomBar: Boolean = false): NavDirections = ActionHomeToSession(showBottomBar)
    }

    private data class ActionHomeToSession(val showBottomBar: Boolean) : NavDirections {
        override val actionId: Int = R.id.action_home_to_session
        override val arguments: Bundle get() = Bundle().apply { putBoolean("showBottomBar", showBottomBar) }
    }
}
