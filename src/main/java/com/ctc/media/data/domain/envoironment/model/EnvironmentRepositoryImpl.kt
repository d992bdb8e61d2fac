package com.ctc.media.data.domain.envoironment.model

import com.ctc.media.domain.core.encryption.Cryptographer
import com.ctc.media.domain.features.environment.EnvironmentRepository
import com.ctc.media.domain.features.environment.models.AppEnvironment
import kotlinx.serialization.json.Json

class EnvironmentRepositoryImpl(
    private val cryptographer: Cryptographer
) : EnvironmentRepository {

    /**
     * Each read parses all three configurations again, since nothing is cached between reads.
     */
    override val appEnvironments: AppEnvironment
        get() = loadEnv()

    private fun loadEnv(): AppEnvironment {
        // The default Json instance throws a SerializationException on malformed text, on a
        // required field that is missing, or on an unknown key. A typo in any of these literals
        // therefore fails every call at runtime.
        val stage = Json.decodeFromString<EnvironmentConfigDto>(
            """{"name":"STAGE", "baseUrl": "https://stage.media.example/api/","pixusUrl": "https://gateway.stage.media.example", "authSalt": "STAGE_AUTH_SALT_PLACEHOLDER", "shareSalt": "STAGE_SHARE_SALT_PLACEHOLDER"}"""
        )
        val preProd = Json.decodeFromString<EnvironmentConfigDto>(
            """{"name":"PREPROD", "baseUrl": "https://preprod.media.example/api/", "pixusUrl": "https://gateway.preprod.media.example", "authSalt": "PREPROD_AUTH_SALT_PLACEHOLDER", "shareSalt": "PREPROD_SHARE_SALT_PLACEHOLDER"}"""
        )
        val prod = Json.decodeFromString<EnvironmentConfigDto>(
            """{"name":"PROD", "baseUrl": "https://media.example/api/", "pixusUrl": "https://media.example/gateway", "authSalt": "PROD_AUTH_SALT_PLACEHOLDER", "shareSalt": "PROD_SHARE_SALT_PLACEHOLDER"}"""
        )

        // All three environments are always built, and the conversion receives the cryptographer.
        return AppEnvironmentsDto(
            stage = stage,
            preprod = preProd,
            prod = prod,
        ).tooAppEnvironment(cryptographer)
    }
}
