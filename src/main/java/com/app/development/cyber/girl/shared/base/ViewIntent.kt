package com.app.development.cyber.girl.shared.base

/** An event a screen sends to its view model. */
interface ViewIntent
