package com.app.development.cyber.girl.shared.model

import androidx.annotation.Keep
import java.io.Serializable

/** One page of the tutorial; [index] is its position in the user config's list. */
@Keep
data class TutorialItem(
    var title: String? = null,
    var description: String? = null,
    var image: String? = null,
    var index: Int = 0,
) : Serializable
