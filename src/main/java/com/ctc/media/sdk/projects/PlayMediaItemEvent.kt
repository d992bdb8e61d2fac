/*
 * Emits a PlayMediaItemAt event, carrying the index and project details, through setEvent.
 */
package com.ctc.media.sdk.projects

import com.ctc.media.sdk.projects.models.domain.ComplexProjectDetails
import com.ctc.media.sdk.projects.ui.ProjectContract

internal suspend fun ProjectViewModel.playMediaItemEvent(
    index: Int,
    details: ComplexProjectDetails
) {
    setEvent(ProjectContract.ProjectEvent.PlayMediaItemAt(index, details))
}
