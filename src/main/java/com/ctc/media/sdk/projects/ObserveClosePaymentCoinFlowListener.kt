/*
 * Closes the coin payment screen, re-selects the current track, then reloads the project details
 * into state.
 */
package com.ctc.media.sdk.projects

internal suspend fun ProjectViewModel.handleClosePaymentCoin() {
    // Does nothing when project information is null or currentTrack is outside the track list.
    val details = viewState.value.projectInformation
        ?.tracks
        ?.getOrNull(viewState.value.currentTrack)
        ?: return

    fromPaymentCoins = false
    featureSettings.purchaseLogicNavigationDelegate.closePaymentScreen()
    chooseEpisode(details)

    val updatedProject = interactor.getProjectDetails(params.projectId)
    // A failed reload keeps the previous project information.
    if (updatedProject.isSuccess) {
        setState { copy(projectInformation = updatedProject.getOrThrow()) }
    }
}
