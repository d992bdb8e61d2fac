/*
 * Wraps Android Base64 as a Cryptographer that ignores its salt argument.
 */
package com.ctc.media.sdk.utils.crypto

import android.util.Base64

object Base64Cryptographer : Cryptographer {
    const val TAG = "BASE64"
    /**
     * Output is URL-safe, unpadded and on one line, and decrypt passes the same flags, so such
     * strings round-trip.
     */
    private val flags = Base64.NO_PADDING or Base64.URL_SAFE or Base64.NO_WRAP

    override fun encrypt(message: String, salt: String?): String = Base64.encodeToString(message.toByteArray(), flags)

    override fun decrypt(encryptedMessage: String, salt: String?): String = Base64.decode(encryptedMessage, flags).toString(Charsets.UTF_8)

    override fun encrypt(bytes: ByteArray, salt: String?): String = Base64.encodeToString(bytes, flags)
}
