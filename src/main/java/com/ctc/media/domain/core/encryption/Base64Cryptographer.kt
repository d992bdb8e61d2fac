/*
 * Encodes text or raw bytes as URL-safe Base64 with no line breaks or padding, and decodes such
 * text back to a UTF-8 string.
 */
package com.ctc.media.domain.core.encryption

import android.util.Base64

class Base64Cryptographer : Cryptographer {
    companion object {
        const val TAG = "BASE64"
    }

    /**
     * Decoding uses these same flags, so only URL-safe, unpadded, unwrapped input round-trips.
     */
    private val flags = Base64.URL_SAFE or
            Base64.NO_WRAP or
            Base64.NO_PADDING

    override fun encrypt(message: String): String {
        val bytes: ByteArray = message.toByteArray(Charsets.UTF_8)
        val encodedStr: String = Base64.encodeToString(bytes, flags)

        return encodedStr
    }

    override fun encrypt(bytes: ByteArray): String {
        val encodedStr: String = Base64.encodeToString(bytes, flags)

        return encodedStr
    }

    override fun decrypt(encryptedMessage: String): String {
        val encodedBytes: ByteArray = Base64.decode(encryptedMessage, flags)

        return String(encodedBytes, Charsets.UTF_8)
    }

}
