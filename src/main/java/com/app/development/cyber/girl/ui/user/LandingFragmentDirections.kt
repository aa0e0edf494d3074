/*
 * Builds the navigation actions that leave the landing screen, each carrying one "showBottomBar"
 * flag. Callers use the Factory methods, which wrap the flag in private data classes. The
 * navigation controller then reads each action's actionId and its arguments Bundle. The defaults
 * differ: the home action shows the bottom bar and the welcome action hides it.
 */
package com.app.development.cyber.girl.ui.user

import android.os.Bundle

import androidx.navigation.NavDirections

import com.app.development.cyber.girl.R

class LandingFragmentDirections private constructor() {

  public companion object Factory {
    public fun actionToNavHome(showBottomBar: Boolean = true): NavDirections =
        ActionLandingFragmentToNavHome(showBottomBar)

    public fun actionToWelcome(showBottomBar: Boolean = false): NavDirections =
        ActionLandingFragmentToWelcomeFragment(showBottomBar)
  }

  private data class ActionLandingFragmentToNavHome(
    public val showBottomBar: Boolean = true,
  ) : NavDirections {
    public override val actionId: Int = R.id.c

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  private data class ActionLandingFragmentToWelcomeFragment(
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.d

    /**
     * A new Bundle is built on every read, so changes made to a returned Bundle never reach the
     * action.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }
}
