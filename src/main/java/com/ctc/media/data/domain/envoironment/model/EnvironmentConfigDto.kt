/*
 * Serializable environment settings are turned into the domain EnvironmentConfig. The conversion
 * decrypts both salts with the given Cryptographer, parses the name as an EnvName, and passes each
 * URL through EnvironmentManager.
 */
package com.ctc.media.data.domain.envoironment.model

import com.ctc.media.domain.core.encryption.Cryptographer
import com.ctc.media.domain.features.environment.models.EnvName
import com.ctc.media.domain.features.environment.models.EnvironmentConfig
import kotlinx.serialization.Serializable
import com.ctc.media.sdk.EnvironmentManager

@Serializable
data class EnvironmentConfigDto(
    val name: String,
    val baseUrl: String,
    val pixusUrl: String,
    val authSalt: String,
    val shareSalt: String,
) {
    fun toEnvironmentConfig(cryptographer: Cryptographer): EnvironmentConfig {
        // Both salts are decrypted before the config is built, so a decrypt failure leaves no
        // partially built EnvironmentConfig.
        val decryptedAuthSalt = cryptographer.decrypt(authSalt)
        val decryptedShareSalt = cryptographer.decrypt(shareSalt)
        return EnvironmentConfig(
            name = EnvName.valueOf(name),
            // The SDK's back-end setting, when given, points the app's requests at the same server.
            baseUrl = EnvironmentManager.apiUrl(baseUrl),
            pixusUrl = EnvironmentManager.settingsUrl(pixusUrl),
            authSalt = decryptedAuthSalt,
            shareSalt = decryptedShareSalt,
        )
    }
}
