/*
 * Serializable video element in which every field defaults to null, so any of them may be absent
 * when decoded.
 */
package com.ctc.media.sdk.projects.models.dto.containers.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ElementVideoDto (
    val id: Int? = null,
    @SerialName("origin_url")
    val originUrl: String? = null,
    val type: String? = null,
)
