/*
 * Stores a suspend callback together with a track index and project details, and passes both
 * stored values to that callback when invoked.
 */
package com.ctc.media.sdk.projects

import com.ctc.media.sdk.projects.models.domain.ComplexProjectDetails

internal class ServerErrorDialogAction(
    private val onAction: suspend (trackIndex: Int, projectInformation: ComplexProjectDetails) -> Unit,
    private val trackIndex: Int,
    private val projectInformation: ComplexProjectDetails
) {
    suspend operator fun invoke() {
        onAction(trackIndex, projectInformation)
    }
}
