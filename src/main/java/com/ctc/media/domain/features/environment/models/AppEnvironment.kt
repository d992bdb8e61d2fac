/*
 * Holds one EnvironmentConfig for each of the stage, preprod and prod environments.
 */
package com.ctc.media.domain.features.environment.models

data class AppEnvironment(
    val stage: EnvironmentConfig,
    val preprod: EnvironmentConfig,
    val prod: EnvironmentConfig
)
