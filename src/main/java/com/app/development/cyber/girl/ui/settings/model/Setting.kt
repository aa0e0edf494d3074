/*
 * One settings row: its kind, from a fixed set of entries, and its displayed title.
 */
package com.app.development.cyber.girl.ui.settings.model

import androidx.annotation.Keep

/** One row of the settings list. */
@Keep
data class Setting(val type: SettingType, val title: String) {
    enum class SettingType { CONTACT_US, LANGUAGE, PROFILE, POLICY, TERMS, GET_SPECIAL_REWARD, TUTORIAL, DELETE, REFERRAL_CODE, XP_OVERLAY }
}
