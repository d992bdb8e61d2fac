/*
 * Chains several cryptographers. Encryption passes each one's output to the next in list order,
 * and decryption applies them in reverse, so the last layer added is removed first.
 */
package com.ctc.media.domain.core.encryption

class CompositeCryptographer(private val cryptographers: List<Cryptographer>) : Cryptographer {
    companion object {
        const val TAG = "COMPOSITE"
    }

    override fun encrypt(message: String): String {
        var result = message
        cryptographers.forEach { result = it.encrypt(result) }

        return result
    }

    override fun decrypt(encryptedMessage: String): String {
        var result = encryptedMessage
        cryptographers.reversed().forEach { result = it.decrypt(result) }

        return result
    }

}
