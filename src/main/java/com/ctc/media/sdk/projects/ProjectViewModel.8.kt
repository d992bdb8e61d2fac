package com.ctc.media.sdk.projects

import androidx.lifecycle.viewModelScope
import com.ctc.media.sdk.feature.purcahse.PurchaseProductScreenHandlers
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.sdk.player.provider.VideoTrackProvider
import com.ctc.media.sdk.projects.feature.ProjectFeatureSetting
import com.ctc.media.sdk.projects.models.domain.ComplexProjectDetails
import com.ctc.media.sdk.projects.models.domain.ComplexTrackDetails
import com.ctc.media.sdk.projects.models.domain.TrackStatus
import com.ctc.media.sdk.projects.models.domain.TrackType
import com.ctc.media.sdk.projects.models.domain.markPlayedTrack
import com.ctc.media.sdk.projects.ui.ProjectContract.ProjectEvent
import com.ctc.media.sdk.projects.ui.ProjectContract.ProjectState
import com.ctc.media.sdk.projects.ui.ProjectContract.ProjectState.OverlayState
import com.ctc.media.sdk.projects.ui.ProjectContract.SideEffect
import com.ctc.media.sdk.purchase.PurchaseInteractor
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import ru.lorveren.player_sdk.core.MediaPlayer
import ru.lorveren.player_sdk.data.MediaContent
import ru.lorveren.player_sdk.data.MediaType

class ProjectViewModel(
    internal val interactor: ProjectInteractor,
    internal val purchaseInteractor: PurchaseInteractor,
    private val trackProvider: VideoTrackProvider,
    private val featureSettings: ProjectFeatureSetting
) : MviViewModel<ProjectEvent, ProjectState, SideEffect>(), MediaPlayer.MediaEventsListener, DIAware,
    PurchaseProductScreenHandlers.PurchaseScreenHandler {

    /**
     * Keyed by position in projectInformation.tracks. Entries are only added or overwritten here
     * and never removed, so results from earlier windows stay in the map.
     */
    private val tracksMap = mutableMapOf<Int, MediaResult>()
    private var autoHideOverlayJob: Job? = null
    private var isNavigatingAway = false

    /**
     * Sets up the tracks mapping for the chosen track and its direct neighbours.
     *
     * @param initialTrackIndex - The index of the initial track that the user has chosen.
     * @param projectInformation - The project details.
     */
    private suspend fun loadTracks(
        initialTrackIndex: Int,
        projectInformation: ComplexProjectDetails
    ) {
        // Builds a window of the chosen track and its direct neighbours; getOrNull drops indices
        // outside the list. For example, index 0 in a 5-track project yields indices 0 and 1 only.
        // Tracks that compare equal collapse under toMap, keeping only the last index.
        val trackEntries = ((initialTrackIndex - 1)..(initialTrackIndex + 1))
            .mapNotNull { index ->
                projectInformation.tracks.getOrNull(index)?.let { track ->
                    track to index
                }
            }
            .toMap()

        for ((track, index) in trackEntries) {
            // The check order matters: the previous-purchase requirement wins over subscription,
            // which wins over the blocked status. Tracks that fail any check never reach the video
            // track provider.
            if (track.requiresPreviousPurchase) {
                tracksMap[index] = MediaResult.SequentialBlocking(null)
                continue
            }
            // Subscription activity is queried again for each subscription track, so up to three
            // times per call.
            if (track.status == TrackStatus.subscription && !purchaseInteractor.getUserSubscriptionActivity()) {
                tracksMap[index] = MediaResult.Subscription
                continue
            }
            if (track.status != TrackStatus.blocked) {
                trackProvider.provideVideoTrack(track.trackId)
                    .onSuccess { videoTrack ->
                        val type = videoTrack.licenseUrl
                            ?.let { MediaType.DASH_DRM }
                            ?: MediaType.DASH_NO_DRM
                        // A present license URL selects DASH_DRM, otherwise DASH_NO_DRM. The
                        // provider's url must be non-null, or this throws inside onSuccess.
                        tracksMap[index] = MediaResult.Success(
                            MediaContent(
                                url = videoTrack.url!!,
                                mediaType = type,
                                licenseUrl = videoTrack.licenseUrl,
                                contentId = projectInformation.projectId.toString(),
                                trackId = track.trackId
                            )
                        )
                    }
                    .onFailure {
                        tracksMap[index] = MediaResult.Error(it)
                    }
            } else {
                // Blocked tracks are never requested from the provider and map straight to a
                // paywall.
                tracksMap[index] = MediaResult.Paywall(track)
            }
        }
    }


    /**
     * Updates the state of played track details.
     * The function retrieves all required track details, including the season ID, track ID and track type,
     * and updates the state with the corresponding values.
     *
     * @property projectInformation Project details from BE.
     * @property seasonIndex The index of the season from project information.
     * @property trackNumber The number of a track in a season.
     * @property orderedIndex Sequence number of track within a project.
     *
     * @throws NoSuchElementException If the played track is not found in its season.
     */
    private fun updatePlayedTrackInfoState(playedTrack: ComplexTrackDetails) {
        // No-op until project details are in state.
        val projectInformation = viewState.value.projectInformation ?: return
        // The season must exist. indexOfFirst returns -1 otherwise, and the lookup below throws.
        val seasonIndex =
            projectInformation.seasons.indexOfFirst { it.seasonId == playedTrack.seasonId }
        val projectDeclaredSeason = projectInformation.seasons[seasonIndex]
        val trackNumber =
            projectInformation.seasons[seasonIndex].tracks.first { it.trackId == playedTrack.trackId }.trackNumber
        // This is the position in the flat project track list, unlike trackNumber, which is the
        // number within the season. It is -1 if the track is absent.
        val orderedIndex = projectInformation.tracks.indexOfFirst { it.trackId == playedTrack.trackId }
        val episodeInfo = viewState.value.overlayState.episodeInfo.copy(
            episodeNumber = trackNumber,
            maxEpisodeCount = projectDeclaredSeason.tracks.size
        )

        setState {
            copy(
                currentSeason = seasonIndex,
                currentTrack = orderedIndex,
                overlayState = overlayState.copy(
                    episodeInfo = episodeInfo,
                    isTrailer = playedTrack.type == TrackType.TRAILER
                )
            )
        }
    }

    /**
     * Displays the error dialog for server errors.
     *
     * @param trackIndex The index of the erroneous track.
     * @param projectInformation Project details from BE.
     * @param onAction A suspending function to perform specific actions after the user has interacted with the dialog.
     */
    private fun showServerErrorDialog(
        trackIndex: Int,
        projectInformation: ComplexProjectDetails,
        onAction: suspend (Int, ComplexProjectDetails) -> Unit
    ) {
        // The retry is a suspend call, so it is launched in viewModelScope when the dialog reports
        // an action. It is cancelled if the view model is cleared.
        featureSettings.navigationDelegate.showServerErrorDialog {
            viewModelScope.launch {
                onAction(
                    trackIndex,
                    projectInformation
                )
            }
        }
    }

    /**
     * Displays the error dialog for sequential blocking issues.
     *
     * @param trackIndex The index of the erroneous track.
     * @param projectInformation Project details from BE.
     */
    private fun showSequentialBlockErrorDialog(
        trackIndex: Int,
        projectInformation: ComplexProjectDetails
    ) {
        featureSettings.navigationDelegate.showSequentialBlockingErrorDialog {
            viewModelScope.launch {
                loadTracks(
                    trackIndex,
                    projectInformation
                )
            }
        }
    }

    /**
     * Updates the state of the player overlay.
     * This function updates the player overlay's state, and triggers side effects related
     * to the overlay's visibility and auto-hide behavior. It also updates the overlay's visibility.
     *
     * @property[newState] The new state of the player overlay.
     */
    private fun updateOverlay(newState: OverlayState) {
        // Handle overlay's auto-hide behavior based on its visibility and playing state.
        if (newState.isVisible && newState.isPlaying) {
            // Every visible-and-playing update restarts the hide timer.
            hideOverlayAfterTimeout()
        } else {
            autoHideOverlayJob?.cancel()
        }

        // Update the overlay's state.
        setState {
            copy(
                overlayState = newState
            )
        }

        // State is still updated while navigating away; only the keep-screen-on flags are left
        // untouched.
        if (isNavigatingAway) return

        // Update overlay's visibility.
        val shouldKeepScreenOn = viewState.value.overlayState.isVisible

        if (shouldKeepScreenOn) {
            featureSettings.hintOverlayDelegate.setOverlayVisibleFlag()
        } else {
            featureSettings.hintOverlayDelegate.setOverlayGoneFlag()
        }
    }

    /**
     * Initiates a coroutine to hide the overlay after a specified timeout duration.
     * Cancels any previously scheduled auto-hide jobs to avoid concurrent executions.
     */
    private fun hideOverlayAfterTimeout() {
        // Cancel any previous auto-hide job before starting a new one.
        autoHideOverlayJob?.cancel()

        autoHideOverlayJob = viewModelScope.launch {
            val playerOverlayTimeout = interactor.getPlayerOverlayTimeout()
            // The timeout is re-read from the interactor on every restart.
            delay(playerOverlayTimeout.inWholeMilliseconds)

            // Retrieve and update the current overlay state to hide it.
            val currentOverlayState = viewState.value.overlayState
            val updatedOverlayState = currentOverlayState.copy(isVisible = false)

            setState {
                copy(
                    overlayState = updatedOverlayState
                )
            }
            // Going through updateOverlay also cancels the job handle and clears the overlay flag.
            // setState alone would only do the state part.
            updateOverlay(updatedOverlayState)
        }
    }

    /**
     * Opens the all-episodes screen with details of current season and track.
     *
     * @property trackPosition - the index of a track selected.
     */
    private fun openAllEpisodes(trackPosition: Int?) {
        val state = viewState.value
        val projectInformation = state.projectInformation ?: return
        val currentSeason = projectInformation.seasons[state.currentSeason]
        // An explicit position overrides the current track. Both indices must be valid, or the
        // lookups throw.
        val currentTrack = projectInformation.tracks[trackPosition ?: state.currentTrack]
        val nextScreenProjectState =
            viewState.value.projectInformation!!.markPlayedTrack(
                currentSeason.seasonId,
                currentTrack.trackId
            )

        featureSettings.navigationDelegate.navigateToAllEpisodes(nextScreenProjectState) { selectedIndex ->
            viewModelScope.launch {
                // Project details are re-read when the selection arrives, not captured when the
                // screen opens.
                val project = viewState.value.projectInformation ?: return@launch
                loadTracks(selectedIndex, project)
            }
        }
    }

}
