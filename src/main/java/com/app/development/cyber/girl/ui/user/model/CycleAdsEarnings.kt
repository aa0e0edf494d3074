package com.app.development.cyber.girl.ui.user.model

import abcde.known.unknown.who.RemoteYoutubePlayback
import androidx.annotation.Keep

/** What one cycle of ads earned, the balance after it, and the playback that the cycle shows. */
@Keep
data class CycleAdsEarnings(val coins: Double? = null, val balance: Double? = null, val youtubePlaybackDetails: RemoteYoutubePlayback? = null)
