/*
 * Builds the single navigation action from the tutorial to home, which passes the "showBottomBar"
 * flag (true by default) as its only Bundle argument.
 */
package com.app.development.cyber.girl.ui.user

import android.os.Bundle

import androidx.navigation.NavDirections

import com.app.development.cyber.girl.R

class TutorialFragmentDirections private constructor() {

  public companion object Factory {
    public fun actionToNavHome(showBottomBar: Boolean = true): NavDirections =
        ActionTutorialFragmentToNavHome(showBottomBar)
  }

  private data class ActionTutorialFragmentToNavHome(
    public val showBottomBar: Boolean = true,
  ) : NavDirections {
    public override val actionId: Int = R.id.i

    /**
     * The key must match the argument name that the receiving screen reads; the value is copied
     * into a fresh Bundle on each access.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }
}
