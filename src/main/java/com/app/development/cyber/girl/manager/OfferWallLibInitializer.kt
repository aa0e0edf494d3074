package com.app.development.cyber.girl.manager

/**
 * The host's entry to the offerwall library. The library itself joins with the offerwall issue;
 * until then init only marks the config as not yet loaded.
 */
object OfferWallLibInitializer {
    var isConfigUpdate = false

    fun init() {
        isConfigUpdate = false
    }
}
