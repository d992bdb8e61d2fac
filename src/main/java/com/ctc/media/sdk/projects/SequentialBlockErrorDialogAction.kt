/*
 * Stores a track index and project details so that, when invoked later, it reloads the view
 * model's tracks starting from that index.
 */
package com.ctc.media.sdk.projects

import com.ctc.media.sdk.projects.models.domain.ComplexProjectDetails

internal class SequentialBlockErrorDialogAction(
    private val viewModel: ProjectViewModel,
    private val trackIndex: Int,
    private val projectInformation: ComplexProjectDetails
) {

    suspend operator fun invoke() {
        viewModel.loadTracks(initialTrackIndex = trackIndex, projectInformation = projectInformation)
    }
}
