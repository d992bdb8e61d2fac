/*
 * Masks a string by XORing each character code with a key stream built from the current
 * environment's share salt.
 */
package com.ctc.media.domain.core.encryption.xor

import com.ctc.media.domain.core.encryption.Cryptographer
import com.ctc.media.domain.features.environment.EnvironmentManager
import kotlinx.coroutines.runBlocking

class XorCryptographer(val environmentManager: EnvironmentManager) : Cryptographer {

    companion object {
        const val TAG = "XOR"
    }

    override fun encrypt(message: String): String = runBlocking {
        val shareSalt = environmentManager.getCurrentEnv().shareSalt
        // The salt is repeated length / salt length + 1 times to cover every index. For example, a
        // 3-char salt and a 7-char message give 3 repeats, or 9 chars.
        val initVector = shareSalt.repeat(message.length / shareSalt.length + 1)
        val result = message.mapIndexed { index, char -> char.code xor initVector[index].code }.map(Int::toChar)

        result.joinToString("")
    }

    // XOR with the same key stream is its own inverse
    override fun decrypt(encryptedMessage: String): String {
        return encrypt(encryptedMessage)
    }
}
