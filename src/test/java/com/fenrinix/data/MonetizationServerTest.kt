package com.fenrinix.data

import com.app.development.cyber.girl.ui.ScreenFlowTest

/** Monetization tests on ScreenFlowTest's stand-in server. */
abstract class MonetizationServerTest : ScreenFlowTest() {
    /** A user the server knows, made the monetization user. */
    fun serverUser(id: String = "u1"): MutableMap<String, Any?> =
        server.users.getOrPut(id) { mutableMapOf("id" to id, "balance" to 0.0) }.also { Monetization.userId = id }
}
