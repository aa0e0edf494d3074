package com.app.development.cyber.girl.shared.network.security

object JavaUtil {
    /** Lower-case hex, two digits a byte (AES.hexToBytes reads it back). */
    fun bytesToHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
