/*
 * Serializable record pairing a project id with its tracks open progress.
 */
package com.ctc.media.sdk.viewinghistory.models.domain

import kotlinx.serialization.Serializable

@Serializable
class ProjectProgress(
    val projectId: Int,
    val tracksOpenProgress: Int,
)
