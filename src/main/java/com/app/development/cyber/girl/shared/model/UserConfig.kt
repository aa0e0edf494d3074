/*
 * Optional country and tutorial lists, both null unless set.
 */
package com.app.development.cyber.girl.shared.model

import androidx.annotation.Keep

@Keep
data class UserConfig(
    var countries: ArrayList<String>? = null,
    var tutorial: List<TutorialItem>? = null,
)
