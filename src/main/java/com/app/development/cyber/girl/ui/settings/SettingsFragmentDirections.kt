/*
 * Builds navigation directions from the settings screen. Each nested data class carries boolean
 * arguments and packs them into a Bundle under fixed string keys. The companion factories return
 * these as NavDirections, and every argument defaults to false.
 */
package com.app.development.cyber.girl.ui.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import com.app.development.cyber.girl.R

class SettingsFragmentDirections {
  data class ActionSettingsFragmentToEditProfileFragment(
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.g

    /**
     * A new Bundle is built on each read from the current property values, so a default instance
     * yields showBottomBar false.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  data class ActionSettingsFragmentToTutorialFragment(
    public val showBottomBar: Boolean = false,
    public val isFromSetting: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.h

    /**
     * Both flags go into one fresh Bundle, under keys spelled exactly as the property names.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("showBottomBar", this.showBottomBar)
        result.putBoolean("isFromSetting", this.isFromSetting)
        return result
      }
  }

  public companion object {
    public fun toEditProfileAction(showBottomBar: Boolean = false): NavDirections =
        ActionSettingsFragmentToEditProfileFragment(showBottomBar)

    public fun toTutorialAction(showBottomBar: Boolean = false, isFromSetting: Boolean = false):
        NavDirections = ActionSettingsFragmentToTutorialFragment(showBottomBar, isFromSetting)
  }
}
