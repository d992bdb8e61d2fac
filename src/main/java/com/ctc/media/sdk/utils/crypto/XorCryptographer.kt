/*
 * Salted XOR cipher over UTF-16 chars; since XOR is its own inverse, decrypt just runs encrypt
 * again.
 */
package com.ctc.media.sdk.utils.crypto

import com.ctc.media.sdk.EnvironmentManager
import kotlinx.coroutines.runBlocking

class XorCryptographer(val environmentManager: EnvironmentManager) : Cryptographer {
    companion object {
        const val TAG = "XOR"
    }

    override fun encrypt(message: String, salt: String?) = runBlocking {
        // Without a salt, the current environment's salt is used.
        val currentSalt = salt ?: (environmentManager.currentEnv.value as EnvironmentManager.SdkEnvironment).salt
        // Repeats the salt until it covers the message; for example, a 5-char message with a
        // 2-char salt repeats it 3 times, giving 6 chars.
        val encryptionKey = currentSalt.repeat((message.length / currentSalt.length) + 1)

        return@runBlocking message.mapIndexed { index, char ->
            char.toInt().xor(encryptionKey[index].toInt()).toChar()
        }.joinToString("")
    }

    override fun decrypt(encryptedMessage: String, salt: String?) = encrypt(encryptedMessage, salt)
}
