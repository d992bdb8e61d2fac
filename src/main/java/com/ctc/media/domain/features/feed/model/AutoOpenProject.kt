package com.ctc.media.domain.features.feed.model

import com.ctc.media.sdk.models.ContentType
import com.ctc.media.sdk.projects.models.domain.ResizeImageItem

/**
 * Данные проекта, используемые при автооткрытии галереи.
 */
data class AutoOpenProject(
    val projectId: Int,
    val title: String,
    val gallery: List<ResizeImageItem>,
    val isAutoOpen: Boolean,
    val contentType: ContentType?
)
