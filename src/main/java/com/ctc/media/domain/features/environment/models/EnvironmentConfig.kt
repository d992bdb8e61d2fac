/*
 * Bundles one environment's EnvName with its baseUrl, pixusUrl, authSalt and shareSalt strings.
 */
package com.ctc.media.domain.features.environment.models

data class EnvironmentConfig(
    val name: EnvName,
    val baseUrl: String,
    val pixusUrl: String,
    val authSalt: String,
    val shareSalt: String
)
