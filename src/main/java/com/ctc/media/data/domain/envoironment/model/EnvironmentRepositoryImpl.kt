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
        // therefore fails every call at runtime. The salts are kept as the base-64 that the bound
        // cryptographer decodes; here they encode placeholder text.
        val stage = Json.decodeFromString<EnvironmentConfigDto>(
            """{"name":"STAGE", "baseUrl": "https://stage.media.example/api/","pixusUrl": "https://gateway.stage.media.example", "authSalt": "U1RBR0VfQVVUSF9TQUxUX1BMQUNFSE9MREVS", "shareSalt": "U1RBR0VfU0hBUkVfU0FMVF9QTEFDRUhPTERFUg"}"""
        )
        val preProd = Json.decodeFromString<EnvironmentConfigDto>(
            """{"name":"PREPROD", "baseUrl": "https://preprod.media.example/api/", "pixusUrl": "https://gateway.preprod.media.example", "authSalt": "UFJFUFJPRF9BVVRIX1NBTFRfUExBQ0VIT0xERVI", "shareSalt": "UFJFUFJPRF9TSEFSRV9TQUxUX1BMQUNFSE9MREVS"}"""
        )
        val prod = Json.decodeFromString<EnvironmentConfigDto>(
            """{"name":"PROD", "baseUrl": "https://media.example/api/", "pixusUrl": "https://media.example/gateway", "authSalt": "UFJPRF9BVVRIX1NBTFRfUExBQ0VIT0xERVI", "shareSalt": "UFJPRF9TSEFSRV9TQUxUX1BMQUNFSE9MREVS"}"""
        )

        // All three environments are always built, and the conversion receives the cryptographer.
        return AppEnvironmentsDto(
            stage = stage,
            preprod = preProd,
            prod = prod,
        ).tooAppEnvironment(cryptographer)
    }
}
