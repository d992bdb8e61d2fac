/*
 * Holds a season's number, title, optional description and owning project id.
 */
package com.ctc.media.domain.features.project.models

data class SeasonDetails(
    val number: Int,
    val title: String,
    val description: String?,
    val projectId: Int
)
