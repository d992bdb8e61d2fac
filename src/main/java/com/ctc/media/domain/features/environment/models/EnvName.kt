/*
 * Lists the three environment names an EnvironmentConfig can carry.
 */
package com.ctc.media.domain.features.environment.models

enum class EnvName { STAGE, PREPROD, PROD }
