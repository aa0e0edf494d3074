package abcde.known.unknown.who

import com.fenrinix.data.attributes.model.MonetizationConfig

/** The server's config has arrived: start the networks it names with its key. */
data class InitializationEvent(val config: MonetizationConfig, val key: String)
