/*
 * Serializable description of one playable stream: its protocol, duration, DRM kind under the JSON
 * key drm_type, license URL, id and URL.
 */
package com.ctc.media.data.domain.meta.track.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlayerConfigStreamDto(
    val protocol: String?,
    val duration: Int,
    @SerialName("drm_type") val drmType: String?,
    val licenseUrl: String?,
    val id: Int?,
    val url: String?
)
