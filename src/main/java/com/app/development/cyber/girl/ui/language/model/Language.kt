package com.app.development.cyber.girl.ui.language.model

import androidx.annotation.Keep

/** An app language: its locale [code] and the [name] shown in the picker. */
@Keep
data class Language(val code: String, val name: String)
