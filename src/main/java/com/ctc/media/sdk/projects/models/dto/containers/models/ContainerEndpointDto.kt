/*
 * Holds one endpoint as a method, a path and an optional parameter list; params decodes as null
 * when the key is absent.
 */
package com.ctc.media.sdk.projects.models.dto.containers.models

import kotlinx.serialization.Serializable

@Serializable
data class ContainerEndpointDto(
    val method: String,
    val path: String,
    val params: List<ContainerEndpointParamsDto>? = null,
)
