/*
 * Serializable enabled flag plus a storeProdBuild string; JSON keys match property names.
 */
package com.ctc.media.data.domain.appSettings

import kotlinx.serialization.Serializable

@Serializable
data class InviteBlockDto(
    val isEnabled: Boolean,
    val storeProdBuild: String
)
