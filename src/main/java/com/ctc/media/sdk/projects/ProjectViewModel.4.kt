package com.ctc.media.sdk.projects

import com.ctc.media.sdk.analytics.project.ProjectScreenFavoriteClickAnalyticsEvent
import com.ctc.media.sdk.analytics.project.ProjectScreenLikeClickAnalyticsEvent
import com.ctc.media.sdk.feature.purcahse.PurchaseProductScreenHandlers
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.sdk.projects.feature.ProjectFeatureSetting
import com.ctc.media.sdk.projects.ui.ProjectContract
import com.ctc.media.sdk.projects.ui.SelectableComponentState
import com.ctc.media.sdk.projects.ui.getCurrentTrackId
import org.kodein.di.DIAware
import ru.lorveren.player_sdk.core.MediaPlayer
import ru.lorveren.player_sdk.core.PlayerAction
import ru.lorveren.player_sdk.core.SubtitleState

/**
 * Screen view model for one project: it drives favorite, like, share and subtitle actions, and
 * reports favorite and like clicks to analytics.
 */
internal class ProjectViewModel(
    val params: ViewModelParams,
    val interactor: ProjectInteractor,
    private val featureSettings: ProjectFeatureSetting
) :  MviViewModel<ProjectContract.ProjectEvent, ProjectContract.ProjectState, ProjectContract.SideEffect>(),
    MediaPlayer.MediaEventsListener, DIAware, PurchaseProductScreenHandlers.PurchaseScreenHandler {

    /**
     * Null until a player is attached; while null, subtitle changes only update state and the
     * stored choice.
     */
    private var currentPlayer: MediaPlayer? = null

    /**
     * Keeps the last value given to handleSubtitles, including "turn_off".
     */
    private var selectedSubtitleLanguages: String? = null

    private suspend fun putInFavorite() {
        val project = viewState.value.projectInformation

        // Analytics is posted before the request, so it is sent whether or not the change
        // succeeds.
        postAnalyticsEvent(
            ProjectScreenFavoriteClickAnalyticsEvent(
                isFavorited = true,
                projectId = project?.projectId,
                trackId = viewState.value.getCurrentTrackId()
            )
        )

        setState {
            copy(overlayState = overlayState.copy(favoriteState = SelectableComponentState.Loading))
        }

        // On failure the favorite state falls back to UnSelected, the state before adding.
        val result = runCatching {
            interactor.putProjectToFavorite(projectId = params.projectId)
        }

        if (result.isSuccess) {
            setState {
                copy(overlayState = overlayState.copy(favoriteState = SelectableComponentState.Selected))
            }
        }

        if (result.exceptionOrNull() != null) {
            setState {
                copy(overlayState = overlayState.copy(favoriteState = SelectableComponentState.UnSelected))
            }
        }
    }

    private suspend fun removeFromFavorite() {
        val project = viewState.value.projectInformation

        postAnalyticsEvent(
            ProjectScreenFavoriteClickAnalyticsEvent(
                isFavorited = false,
                projectId = project?.projectId,
                trackId = viewState.value.getCurrentTrackId()
            )
        )

        setState {
            copy(overlayState = overlayState.copy(favoriteState = SelectableComponentState.Loading))
        }

        val result = runCatching {
            interactor.removeProjectFromFavorite(projectId = params.projectId)
        }

        if (result.isSuccess) {
            setState {
                copy(overlayState = overlayState.copy(favoriteState = SelectableComponentState.UnSelected))
            }
        }

        // On failure the favorite state goes back to Selected, since the project stays a favorite.
        if (result.exceptionOrNull() != null) {
            setState {
                copy(overlayState = overlayState.copy(favoriteState = SelectableComponentState.Selected))
            }
        }
    }

    private suspend fun unLikeTrack(trackId: Int) {
        // The analytics track id comes from the current screen state, not from the trackId
        // argument.
        postAnalyticsEvent(
            ProjectScreenLikeClickAnalyticsEvent(
                isLiked = false,
                projectId = viewState.value.projectInformation?.projectId,
                trackId = viewState.value.getCurrentTrackId()
            )
        )

        setState {
            copy(overlayState = overlayState.copy(likeState = SelectableComponentState.Loading))
        }

        // There is no runCatching here, so an exception from the interactor propagates out of this
        // function.
        interactor.unlikeTrack(trackId)

        // The shown state follows what the interactor reports after the change.
        val trackIsFavoredAfterSubstring = interactor.isLiked(trackId)

        val selectableComponentState =
            if (trackIsFavoredAfterSubstring) {
                SelectableComponentState.Selected
            } else {
                SelectableComponentState.UnSelected
            }


        setState {
            copy(
                overlayState = overlayState.copy(
                    likeState = selectableComponentState
                )
            )
        }
    }

    private suspend fun likeTrack(trackId: Int) {
        postAnalyticsEvent(
            ProjectScreenLikeClickAnalyticsEvent(
                isLiked = true,
                projectId = viewState.value.projectInformation?.projectId,
                trackId = viewState.value.getCurrentTrackId()
            )
        )
        setState {
            copy(overlayState = overlayState.copy(likeState = SelectableComponentState.Loading))
        }

        // There is no runCatching here, so an exception from the interactor propagates out of this
        // function.
        interactor.likeTrack(trackId)
        // The shown state follows what the interactor reports after the change.
        val trackIsFavoredAfterSubstring = interactor.isLiked(trackId)

        val selectableComponentState =
            if (trackIsFavoredAfterSubstring) {
                SelectableComponentState.Selected
            } else {
                SelectableComponentState.UnSelected
            }


        setState {
            copy(
                overlayState = overlayState.copy(
                    likeState = selectableComponentState
                )
            )
        }
    }

    private fun projectShare() {
        val state = viewState.value
        val projectInformation = state.projectInformation
        // Sharing is a no-op until project information is loaded.
        projectInformation ?: return

        // currentSeason and currentTrack must be valid indices, or this throws
        // IndexOutOfBoundsException.
        val track = projectInformation.seasons[state.currentSeason].tracks[state.currentTrack]
        val seasonNumber = projectInformation.seasons[state.currentSeason].seasonNumber

        featureSettings.shareProjectAction.invoke(
            track.projectId,
            track.trackId,
            projectInformation.projectName,
            track.trackNumber,
            seasonNumber,
            projectInformation.description
        )
    }

    /**
     * "turn_off" disables subtitles; any other value is passed to the player as the language to
     * switch to.
     */
    private fun handleSubtitles(language: String) {
        // Clears the overlay's subtitle language before the player is told about the change.
        setState {
            copy(overlayState = overlayState.copy(subtitleLanguage = null))
        }

        if (language == "turn_off") {
            currentPlayer?.send(PlayerAction.ChangeSubtitleState(SubtitleState.Disable))
        } else {
            currentPlayer?.send(PlayerAction.ChangeSubtitleState(SubtitleState.Enable(switchToLang = language)))
        }
        selectedSubtitleLanguages = language
    }
}
