/*
 * Where an endpoint parameter is placed; its JSON names are "query", "header" and "UNDEFINED".
 */
package com.ctc.media.sdk.projects.models.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class EndpointParamType {
    UNDEFINED,
    @SerialName("query")
    QUERY,
    @SerialName("header")
    HEADER
}
