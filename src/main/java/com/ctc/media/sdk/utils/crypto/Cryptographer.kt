/*
 * Contract for reversible string transforms that take an optional salt.
 */
package com.ctc.media.sdk.utils.crypto

/**
 * Cryptographer
 * should connect via
 * bind?tag=XOR< Cryptographer>()
 * bind?tag=BASE64< Cryptographer>()
 * bind?tag=COMPOSITE< Cryptographer>()
 */
interface Cryptographer {
    fun encrypt(message: String, salt: String? = null): String
    /**
     * Implementations that don't override this byte overload return an empty string.
     */
    fun encrypt(bytes: ByteArray, salt: String? = null): String = ""
    fun decrypt(encryptedMessage: String, salt: String? = null): String
}
