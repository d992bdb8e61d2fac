/*
 * Pairs a project id with its ProjectDetailsDto attributes for kotlinx.serialization.
 */
package com.ctc.media.sdk.projects.models.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProjectWithDetailsDto(
    val id: Int,
    val attributes: ProjectDetailsDto
)
