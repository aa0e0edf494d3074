package com.app.development.cyber.girl.ui.leaderboard.model

import abcde.known.unknown.who.AvatarRepository
import androidx.annotation.Keep

/** A ranked user; timeSpent in seconds, photo the id of an avatar. */
@Keep
data class LeaderBoardUser(val rank: Int = 0, val name: String? = null, val photo: String? = null, val timeSpent: Long = 0) {
    val formatedTimeSpent: String get() = "%dh %02dm".format(timeSpent / 3600, timeSpent / 60 % 60)
    val userImage: Int? get() = AvatarRepository.getAvatars().find { it.id == photo }?.icon
}
