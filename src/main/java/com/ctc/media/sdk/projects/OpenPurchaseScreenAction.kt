/*
 * Opens the purchase screen for a track and wires the callbacks that run after a purchase or a
 * tariff click. The navigation delegate gets a copy of the purchase details with the streaming
 * session id and advert track type filled in. After a track is bought, the thumbnail state is set,
 * the episode is purchased in the view model's scope, and project details are reloaded so the
 * bought track can be chosen; failures lead to a dialog and, on reload failure, an analytics
 * event.
 */
package com.ctc.media.sdk.projects

import androidx.lifecycle.viewModelScope
import com.ctc.media.sdk.analytics.CommonAnalyticsEvents
import com.ctc.media.sdk.network.ApiFixedError
import com.ctc.media.sdk.feature.purcahse.models.domain.PurchaseDetails
import com.ctc.media.sdk.projects.models.domain.ComplexTrackDetails
import com.ctc.media.sdk.projects.ui.ProjectContract.ProjectState

import kotlinx.coroutines.launch

internal class OpenPurchaseScreenAction(
    private val viewModel: ProjectViewModel,
    private val details: PurchaseDetails,
    private val streamingSessionId: String?,
    private val track: ComplexTrackDetails
) {
    operator fun invoke() {
        viewModel.featureSettings.navigationDelegate.navigateToPurchase(
            details = details.copy(
                streamingSessionId = streamingSessionId,
                advertTrackType = viewModel.featureSettings.advertTrackType
            ),
            trackWasBought = { trackId ->
                viewModel.setState { copy(screenState = ProjectState.ScreenState.Thumbnail(true)) }
                viewModel.viewModelScope.launch {
                    // A sequential-unblocking failure shows a dialog. Other failures are ignored
                    // here, and in both cases the flow continues to the reload below.
                    viewModel.purchaseInteractor.purchaseEpisode(trackId)
                        .onFailure { error ->
                            if (error is ApiFixedError.SequentialUnblockingError) {
                                val projectInformation = viewModel.viewState.value.projectInformation
                                // indexOfFirst yields -1 when the track id is not in the list; 0
                                // is used only when project information or its track list is null.
                                val trackIndex = projectInformation?.tracks
                                    ?.indexOfFirst { it.trackId == trackId }
                                    ?: 0

                                // State is read again here; if project information is now null,
                                // the whole coroutine stops and the reload is skipped.
                                viewModel.showSequentialBlockErrorDialog(
                                    trackIndex = trackIndex,
                                    projectInformation = viewModel.viewState.value.projectInformation
                                        ?: return@launch
                                )
                            }
                        }
                    viewModel.clearTrackMap(track)
                    // Requires project information in state; a null value throws before the
                    // request is made.
                    viewModel.interactor.getProjectDetails(
                        projectId = viewModel.viewState.value.projectInformation?.projectId!!
                    )
                        .onSuccess {
                            viewModel.setState { copy(projectInformation = it) }
                            // Looks up the bought track in the newly stored state; if it is not
                            // found, the coroutine ends without choosing an episode.
                            viewModel.chooseEpisode(
                                track = viewModel.getTrackFromState(trackId)
                                    ?: return@launch
                            )
                        }.onFailure {
                            viewModel.setState { copy(screenState = ProjectState.ScreenState.Thumbnail(false)) }
                            viewModel.postAnalyticsEvent(
                                event = CommonAnalyticsEvents.Error(
                                    screen = "project",
                                    eventValue = it.message.orEmpty()
                                )
                            )
                            viewModel.featureSettings.navigationDelegate.navigateToErrorDialog { }
                        }
                }
            },
            onTariffClick = { platformId, color ->
                viewModel.handleTariffsClicked(platformId, color)
                viewModel.featureSettings.navigationDelegate.onBackPress()
                viewModel.fromPaymentCoins = true
            }
        )
    }
}
