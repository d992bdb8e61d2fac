/*
 * Common contract for paired string encrypt and decrypt transforms.
 */
package com.ctc.media.domain.core.encryption

interface Cryptographer {
    fun encrypt(message: String): String
    fun encrypt(bytes: ByteArray): String = ""
    fun decrypt(encryptedMessage: String): String
}
