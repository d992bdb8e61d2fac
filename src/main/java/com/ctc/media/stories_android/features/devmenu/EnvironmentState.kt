/*
 * Holds the environment config that the dev menu shows as selected.
 */
package com.ctc.media.stories_android.features.devmenu

import com.ctc.media.domain.features.environment.models.EnvironmentConfig

data class EnvironmentState(val currentEnv: EnvironmentConfig)
