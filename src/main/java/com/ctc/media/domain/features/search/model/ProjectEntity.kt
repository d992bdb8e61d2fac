/*
 * Holds a project's id, image, title and description as plain values.
 */
package com.ctc.media.domain.features.search.model

data class ProjectEntity(
    val projectId: Int,
    val image: String,
    val title: String,
    val description: String,
)
