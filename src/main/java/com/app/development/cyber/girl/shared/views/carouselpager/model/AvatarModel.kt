/*
 * Plain data holder for an avatar: optional id and icon, plus selection flag.
 */
package com.app.development.cyber.girl.shared.views.carouselpager.model

import androidx.annotation.Keep

@Keep
data class AvatarModel(
    val id: String? = null,
    val icon: Int?  = null,
    val isSelected: Boolean = false
)
