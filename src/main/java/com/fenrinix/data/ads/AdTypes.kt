/*
 * Enums for the ad networks, show progress, loader kinds and ad formats.
 */
package com.fenrinix.data.ads

/**
 * AdProvider values are the keys of Monetization.adLoaderStates.
 */
enum class AdProvider { IRONSOURCE, APPODEAL, FAIRBID, APPLOVIN }

enum class CurrentAdState { NONE, TRYING_TO_SHOW, DISPLAYED }

enum class LoaderType { IRONSOURCE, APPODEAL }

enum class AdType { Native, Interstitial, Video, Banner }
