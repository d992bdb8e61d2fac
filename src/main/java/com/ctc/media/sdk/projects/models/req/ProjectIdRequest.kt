/*
 * Request body holding one project id, serialized under the project_id key.
 */
package com.ctc.media.sdk.projects.models.req

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ProjectIdRequest(
    @SerialName("project_id")
    val projectId: Int,
)
