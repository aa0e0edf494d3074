package abcde.known.unknown.who

import androidx.annotation.Keep

/** A cyclic "ad" played from the web: a YouTube page (url) or html, shown for durationSeconds, again every repeatAfterSeconds. */
@Keep
data class RemoteYoutubePlayback(
    val title: String? = null,
    val url: String? = null,
    val html: String? = null,
    val durationSeconds: Long? = null,
    val repeatAfterSeconds: Long? = null,
)
