/*
 * Season attributes linked to a Project only through the projectId integer; description may be
 * null.
 */
package com.ctc.media.sdk.projects.models.domain

data class SeasonDetails(
    val number: Int,
    val title: String,
    val description: String?,
    val projectId: Int
)
