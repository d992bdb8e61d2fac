/*
 * Serializable endpoint given by a method and a path; params becomes null when it is absent from
 * the input.
 */
package com.ctc.media.sdk.projects.models.domain

import kotlinx.serialization.Serializable

@Serializable
data class ContainerEndpoint(
    val method: String,
    val path: String,
    val params: List<ContainerEndpointParams>? = null
)
