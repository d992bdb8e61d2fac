/*
 * One endpoint parameter; none of its three fields has a default, so serialized input must supply
 * each one.
 */
package com.ctc.media.sdk.projects.models.domain

import kotlinx.serialization.Serializable

@Serializable
data class ContainerEndpointParams(
    val title: String,
    val type: EndpointParamType,
    val value: String
)
