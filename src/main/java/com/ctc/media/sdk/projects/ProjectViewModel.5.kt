package com.ctc.media.sdk.projects

import androidx.lifecycle.viewModelScope
import com.ctc.media.sdk.analytics.project.NextTrack
import com.ctc.media.sdk.analytics.project.Unlock
import com.ctc.media.sdk.feature.purcahse.PurchaseProductScreenHandlers.PurchaseScreenHandler
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.sdk.projects.feature.ProjectFeatureMode
import com.ctc.media.sdk.projects.feature.ProjectFeatureSetting
import com.ctc.media.sdk.projects.models.domain.ComplexTrackDetails
import com.ctc.media.sdk.projects.models.domain.TrackType
import com.ctc.media.sdk.projects.ui.ProjectContract.ProjectEvent
import com.ctc.media.sdk.projects.ui.ProjectContract.ProjectState
import com.ctc.media.sdk.projects.ui.ProjectContract.ProjectState.ScreenState
import com.ctc.media.sdk.projects.ui.ProjectContract.SideEffect
import com.ctc.media.sdk.projects.ui.TrackInformation
import com.ctc.media.sdk.purchase.PurchaseInteractor
import com.ctc.media.sdk.services.horus.controllers.ExoPLayerHorusController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.DIAware
import ru.lorveren.player_sdk.core.AudioTrackState
import ru.lorveren.player_sdk.core.MediaPlayer
import ru.lorveren.player_sdk.core.PlayerAction

internal class ProjectViewModel : MviViewModel<ProjectEvent, ProjectState, SideEffect>(),
    MediaPlayer.MediaEventsListener, DIAware, PurchaseScreenHandler {

    private val featureSettings: ProjectFeatureSetting

    private fun handleAudio(language: String?) {

        // A null or blank language sends Enable() with no language argument; any other value is
        // passed through as the requested track.
        val newState = if (!language.isNullOrBlank()) AudioTrackState.Enable(
            language
        ) else AudioTrackState.Enable()
        currentPlayer?.send(
            PlayerAction.ChangeAudioTrackState(
                newState
            )
        )
        selectedAudioLanguage = language

        setState {
            copy(
                audioState = audioState.copy(
                    availableAudioTracks = audioState.availableAudioTracks.map {
                        // Only tracks whose languageIso equals the requested language are marked
                        // selected, so a null language clears the mark on every track that has a
                        // language code.
                        it.copy(isSelected = it.languageIso == language)
                    }
                )
            )
        }
    }

    // Keeps the current language if it is still available, otherwise falls back to the
    // selected track and then to the first one.
    private fun resolveSelectedAudioLanguage(current: String?, available: List<TrackInformation>): String? {
        if (available.isEmpty()) return null
        if (!current.isNullOrBlank() && available.any { it.languageIso == current }) return current
        return available.firstOrNull { it.isSelected }?.languageIso ?: available.first().languageIso
    }

    fun getTrackFromState(trackId: Int): ComplexTrackDetails? =
        viewState.value.projectInformation?.findTrackInfoById(
            trackId
        )

    private fun getTrailer() = viewState.value.projectInformation?.getTrailer()
    private fun getFirstEpisode() =
        viewState.value.projectInformation?.tracks?.firstOrNull { it.type != TrackType.TRAILER }

    private var horusPlayerController: ExoPLayerHorusController? = null
    private val purchaseInteractor: PurchaseInteractor
    private val interactor: ProjectInteractor

    private var countLastBounty: Int? = null

    suspend fun buyEpisode(trackInfo: ComplexTrackDetails) {
        setState {
            copy(
                screenState = ScreenState.Thumbnail(
                    isLoading = true
                )
            )
        }

        val result = purchaseInteractor.purchaseEpisode(trackInfo.trackId)
        if (result.isSuccess) {
            viewState.value.projectInformation?.let { project ->
                val trackIndex = project.tracks.indexOf(trackInfo)
                loadTrackByIndex(
                    trackIndex,
                    project
                )
            }
            chooseEpisode(trackInfo)
        }
        if (result.isFailure) {
            // In FREE mode a failed purchase offers a retry through the error dialog; in any other
            // mode it opens the purchase screen.
            if (featureSettings.mode== ProjectFeatureMode.FREE){
                featureSettings.navigationDelegate.showServerErrorDialog {
                    // The dialog callback is not a coroutine, so the suspend retry is launched in
                    // viewModelScope and is cancelled with the view model.
                    viewModelScope.launch { retryBuyEpisode(trackInfo) }
                }
            } else {
                openPurchaseScreen(trackInfo)
            }
            setState {
                copy(
                    screenState = ScreenState.Thumbnail(
                        isLoading = false
                    )
                )
            }
        }
    }

    private fun handleTrackSwitching(trackId: Int) {
        postAnalyticsEvent(
            NextTrack(trackId)
        )
        val trackList = viewState.value.projectInformation ?: return
        // indexOfFirst gives -1 when no track has this id; the elvis only covers a null tracks
        // list.
        val trackNumber = trackList.tracks?.indexOfFirst { it.trackId == trackId } ?: return
        viewModelScope.launch {
                viewState.value.pagerState?.scrollToPage(trackNumber)
        }
    }

    fun handleEpisodeClick(clickedTrackId: Int) {
        val trackList = viewState.value.projectInformation ?: return
        val trackNumber = trackList.tracks?.indexOfFirst { it.trackId == clickedTrackId } ?: return
        // The pager is scrolled on the main dispatcher because scrollToPage drives UI state.
        viewModelScope.launch(Dispatchers.Main) {
            viewState.value.pagerState?.scrollToPage(trackNumber)
        }
    }

    // Drops the cached media of the track and its direct neighbours.
    fun clearTrackMap(track: ComplexTrackDetails) {
        val trackList = viewState.value.projectInformation?.tracks ?: return
        val trackNumber = trackList.indexOf(track)

        (trackNumber - 1..trackNumber + 1)
            .forEach {
                tracksMap.remove(it)
            }
    }

    private var currentPlayer: MediaPlayer? = null

    private var fromPaymentCoins = false
    /**
     * Keyed by a track's position in projectInformation.tracks, not by trackId.
     */
    private val tracksMap: MutableMap<Int, MediaResult> = mutableMapOf()
    private var selectedAudioLanguage: String? = null


    private fun openSubscriptionScreen() {
        featureSettings.navigationDelegate.navigateToSubscriptionScreen { tariff, title ->
            handleTariffsClicked(tariff, title)
            featureSettings.navigationDelegate.onBackPress()
            // Set only once a tariff has been chosen and the subscription screen has been popped.
            fromPaymentCoins = true
        }
    }

    private fun openPurchaseScreen(track: ComplexTrackDetails) {
        getFeatureSettings().navigationDelegate.presentLoader()
        // Purchase details are loaded off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val purchaseDetails = purchaseInteractor.getPurchaseDetails(track = track).getOrNull()
            if (purchaseDetails != null) {
                countLastBounty = purchaseDetails.userAccountInformation.amount
                // Read before the switch to Main so the Unlock event and the unlock call use the
                // same session id.
                val sessionId = horusPlayerController?.streamingSessionId
                postAnalyticsEvent(
                    Unlock(
                        price = purchaseDetails.trackPrice.toString(),
                        balance = purchaseDetails.userAccountInformation.amount.toString(),
                        isAutoPurchase = purchaseDetails.isAutoOpen
                    )
                )
                // Unlocking updates UI state, so it runs on the main dispatcher.
                withContext(Dispatchers.Main) {
                    unlockTrackAfterPurchase(
                        purchaseProductDetails = purchaseDetails,
                        sessionId = sessionId,
                        track = track
                    )
                }
                getFeatureSettings().navigationDelegate.hideLoader()
            } else {
                getFeatureSettings().navigationDelegate.showServerErrorDialog {}
                getFeatureSettings().navigationDelegate.hideLoader()
            }
        }
    }
}
