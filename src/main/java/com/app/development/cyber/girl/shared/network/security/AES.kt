/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS7 padding, with ciphertext carried
 * as hex text. Both directions build the key the same way: the key string's UTF-8 bytes are hashed
 * with MD5, whose 16-byte digest becomes a 128-bit AES key.
 */
package com.app.development.cyber.girl.shared.network.security

import com.app.development.cyber.girl.NativeSecrets
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AES {

    private fun hexToBytes(hexString: String): ByteArray {
        // Two hex digits make one byte, so "0aff" gives 10 and -1. A trailing odd digit is
        // ignored, and a non-hex pair throws NumberFormatException.
        val len = hexString.length / 2
        val result = ByteArray(len)
        for (i in 0 until len) result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).toByte()
        return result
    }

    @Throws(Exception::class)
    fun decrypt(hexString: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
        // Decryption always takes its key from NativeSecrets.getDecryptKey, not from the caller.
        cipher.init(Cipher.DECRYPT_MODE, getKey(NativeSecrets.getDecryptKey()))
        return String(cipher.doFinal(hexToBytes(hexString)), StandardCharsets.UTF_8)
    }

    @Throws(NullPointerException::class)
    fun encode(string: String, Key: String): String {
        // Any exception from key setup or encryption is printed and turned into an empty string
        // rather than rethrown.
        return try {
            val key = getKey(Key)
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            JavaUtil.bytesToHex(cipher.doFinal(string.toByteArray(StandardCharsets.UTF_8)))
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @Throws(UnsupportedEncodingException::class, NoSuchAlgorithmException::class)
    fun getKey(Key: String): SecretKeySpec {
        val key = MessageDigest.getInstance("MD5").digest(Key.toByteArray(StandardCharsets.UTF_8))
        return SecretKeySpec(key, "AES")
    }
}
