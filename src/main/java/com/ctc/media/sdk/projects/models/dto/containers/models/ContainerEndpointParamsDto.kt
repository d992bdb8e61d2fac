/*
 * Holds one titled endpoint parameter, typed by EndpointParamType, with its value always kept as a
 * plain string.
 */
package com.ctc.media.sdk.projects.models.dto.containers.models

import com.ctc.media.sdk.projects.models.domain.EndpointParamType
import kotlinx.serialization.Serializable

@Serializable
data class ContainerEndpointParamsDto(
    val title: String,
    val type: EndpointParamType,
    val value: String,
)
