package com.app.development.cyber.girl.ui.user

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.app.development.cyber.girl.R

/**
 * Directions from the welcome screen: on to the tutorial.
 */
class WelcomeDirections private constructor() {

  public companion object Factory {
    public fun actionToTutorial(): NavDirections = ActionOnlyNavDirections(R.id.j)
  }
}
