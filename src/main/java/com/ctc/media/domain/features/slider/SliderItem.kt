/*
 * Describes one slider entry built from a widget: its link, images, cover type and optional video.
 */
package com.ctc.media.domain.features.slider

import com.ctc.media.domain.extensions.isProject
import com.ctc.media.domain.extensions.projectId
import com.ctc.media.sdk.projects.models.domain.ElementVideo
import com.ctc.media.sdk.projects.models.domain.FinalCoverViewType
import com.ctc.media.sdk.projects.models.domain.ResizeImageItem

data class SliderItem(
    val widgetId: Int,
    val link: String,
    val projectId: Int? = link.projectId,
    val isProject: Boolean = link.isProject,
    val images: List<ResizeImageItem>,
    val finalCoverVIewType: FinalCoverViewType,
    val video: ElementVideo?
)
