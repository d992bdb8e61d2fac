/*
 * Serializable stream description; only drm_type uses a snake_case key, other keys match property
 * names.
 */
package com.ctc.media.sdk.player

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlayerConfigStreamDto(
    val protocol: String?,
    val duration: Int,
    @SerialName("drm_type") val drmType: String?,
    val licenseUrl: String?,
    val id: Int?,
    val url: String?,
)
