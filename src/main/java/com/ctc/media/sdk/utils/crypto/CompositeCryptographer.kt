/*
 * Chains Cryptographer layers: encrypt feeds each layer's output to the next, and decrypt walks
 * the list backwards, undoing the layers in reverse order.
 */
package com.ctc.media.sdk.utils.crypto

/**
 * Объединение шифраторов
 * @property cryptographers List<Cryptographer>
 */
class CompositeCryptographer(private val cryptographers: List<Cryptographer>) : Cryptographer {

    companion object {
        const val TAG = "COMPOSITE"
    }

    /**
     * An empty list returns the message unchanged, and every layer gets the same salt.
     */
    override fun encrypt(message: String, salt: String?): String {
        return cryptographers.fold(message) { msg, cryptographer -> cryptographer.encrypt(msg, salt) }
    }

    override fun decrypt(encryptedMessage: String, salt: String?): String {
        return cryptographers.reversed().fold(encryptedMessage) { msg, cryptographer ->
            cryptographer.decrypt(
                msg,
                salt
            )
        }
    }
}
