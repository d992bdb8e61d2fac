/*
 * Supplies the set of environment configs that EnvironmentManager selects from.
 */
package com.ctc.media.domain.features.environment

import com.ctc.media.domain.features.environment.models.AppEnvironment

interface EnvironmentRepository {
    val appEnvironments: AppEnvironment
}
