/*
 * Holds one recommendation's poster, project id, optional track id (null by default), display name
 * and link.
 */
package com.ctc.media.sdk.recommendation.models

import com.ctc.media.sdk.projects.models.domain.ImageGallery

data class RecommendationProject(
        val poster: ImageGallery?,
        val projectId: Int,
        val trackId: Int? = null,
        val projectName: String,
        val link: String
)
