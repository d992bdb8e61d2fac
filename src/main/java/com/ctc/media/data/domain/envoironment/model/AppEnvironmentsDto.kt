/*
 * Groups the stage, preprod and prod configurations and maps them to the domain AppEnvironment.
 * Each one is converted through EnvironmentConfigDto.toEnvironmentConfig with one shared
 * Cryptographer.
 */
package com.ctc.media.data.domain.envoironment.model

import com.ctc.media.domain.core.encryption.Cryptographer
import com.ctc.media.domain.features.environment.models.AppEnvironment

data class AppEnvironmentsDto(
    val stage: EnvironmentConfigDto,
    val preprod: EnvironmentConfigDto,
    val prod: EnvironmentConfigDto,
) {

    /**
     * The conversions run stage, then preprod, then prod, and an exception in any of them aborts
     * the whole mapping.
     */
    fun tooAppEnvironment(cryptographer: Cryptographer) =
        AppEnvironment(
            stage = stage.toEnvironmentConfig(cryptographer),
            preprod = preprod.toEnvironmentConfig(cryptographer),
            prod = prod.toEnvironmentConfig(cryptographer),
        )
}
