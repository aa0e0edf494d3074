package abcde.known.unknown.who

/**
 * Managing ad content.
 */
interface AdPlayer {

    /**
     * Start loading ad content.
     */
    fun load(adMarkup: String? = null)

    /**
     * Tells if ad player instance is ready to play an ad.
     * @return `null` - undetermined.
     */
    fun canPlayAd(): Boolean?
}
