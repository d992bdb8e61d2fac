package com.ctc.media.sdk.projects

import androidx.lifecycle.viewModelScope
import com.ctc.media.sdk.feature.purcahse.PurchaseProductLogic
import com.ctc.media.sdk.feature.purcahse.PurchaseProductScreenHandlers.PurchaseScreenHandler
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.sdk.player.WatchPointTracker
import com.ctc.media.sdk.player.pool.MappedPlayerPool
import com.ctc.media.sdk.player.provider.VideoTrackProvider
import com.ctc.media.sdk.player.volume.PlayerMuteController
import com.ctc.media.sdk.player.volume.PlayerVolumeState
import com.ctc.media.sdk.projects.repositories.FirstPaidTrackWatchRepository
import com.ctc.media.sdk.projects.ui.ProjectContract.ProjectEvent
import com.ctc.media.sdk.projects.ui.ProjectContract.ProjectState
import com.ctc.media.sdk.projects.ui.ProjectContract.SideEffect
import com.ctc.media.sdk.projects.ui.SelectableComponentState
import com.ctc.media.sdk.purchase.AdvertInteractor
import com.ctc.media.sdk.purchase.PurchaseInteractor
import com.ctc.media.sdk.recommendation.usecase.GetRecommendationsUseCase
import com.ctc.media.sdk.services.horus.HorusService
import com.ctc.media.sdk.services.horus.controllers.ExoPLayerHorusController
import com.ctc.media.sdk.subtitles.repositories.SubtitleLanguageRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import org.kodein.di.DI
import org.kodein.di.DIAware
import ru.lorveren.player_sdk.core.MediaPlayer
import ru.lorveren.player_sdk.data.MediaContent

internal class ProjectViewModel(
    private val params: ViewModelParams,
    private val interactor: ProjectInteractor,
    private val purchaseInteractor: PurchaseInteractor,
    private val trackProvider: VideoTrackProvider,
    private val subtitleLanguageRepository: SubtitleLanguageRepository,
    private val advertInteractor: AdvertInteractor,
    private val horusService: HorusService,
    private val playerFactory: (MediaContent) -> MediaPlayer,
    private val purchaseProductLogic: PurchaseProductLogic,
    private val getRecommendationsUseCase: GetRecommendationsUseCase,
    private val muteController: PlayerMuteController,
    private val firstPaidTrackWatchRepository: FirstPaidTrackWatchRepository,
    override val di: DI,
) : MviViewModel<ProjectEvent, ProjectState, SideEffect>(), MediaPlayer.MediaEventsListener, DIAware,
    PurchaseScreenHandler {

    private var isTimelineDragged = false
    private var isNavigatingAway = false

    private var selectedSubtitleLanguages = "turn_off"
    private var selectedAudioLanguage: String? = null

    private var autoHideOverlayJob: Job? = null
    private var saveTrackToHistoryJob: Job? = null

    private var lastTrackIdWithAdvert: Int? = null

    private var initializeJob: Job? = null

    private var currentPlayer: MediaPlayer? = null

    private var horusPlayerController: ExoPLayerHorusController? = null

    private var watchPointTracker: WatchPointTracker? = null

    /**
     * Results are keyed by track index. The player pool builds a player only when the entry at its
     * index is MediaResult.Success.
     */
    private val tracksMap = mutableMapOf<Int, MediaResult>()

    private var countLastBounty: Int? = null

    /**
     * The provider is called once, while the ViewModel is constructed. Later changes behind it are
     * not picked up by this value.
     */
    val featureSettings = params.settingsProvider()

    // Loads the track at the requested index and creates a player for it when loading succeeded
    private val playerPoolController = MappedPlayerPool { index ->
        loadTrackByIndex(index, viewState.value.projectInformation!!)
        (tracksMap[index] as? MediaResult.Success)?.let { playerFactory(it.mediaContent) }
    }

    private var isTimeLinePressed: Boolean = false

    var fromPaymentCoins = false

    override fun setInitialState(): ProjectState {
        return ProjectState()
    }

    private suspend fun setupPlayerResizeMode() {
        // Because this is a suspend call, the resize mode is set only after the setting has been
        // read.
        val isZoomModeEnabled = interactor.isProjectPlayerZoomByDefault()
        // 4 is the zoom resize mode, 0 fits the video into the view
        val resizeMode = if (isZoomModeEnabled) {
            4
        } else {
            0
        }
        // Only resizeMode changes here. The other player and screen state fields keep their
        // values.
        setState {
            copy(
                playerState = playerState.copy(
                    resizeMode = resizeMode,
                ),
            )
        }
    }

    /**
     * The suspending stateIn waits until volumeState emits its first value, so this call does not
     * return before then. The collection then runs in viewModelScope until the ViewModel is
     * cleared.
     */
    private suspend fun observePLayerMute() {
        muteController.volumeState.onEach {
            renderMuteState(it)
        }.stateIn(viewModelScope)
    }

    /**
     * Muted shows the mute button as UnSelected. Unmuted and every other volume state show it as
     * Selected.
     */
    fun renderMuteState(state: PlayerVolumeState) {
        when (state) {
            // Each branch copies the current overlay state, so only muteButtonStatus changes.
            PlayerVolumeState.Muted -> updateOverlay(
                viewState.value.overlayState.copy(
                    muteButtonStatus = SelectableComponentState.UnSelected,
                ),
            )

            PlayerVolumeState.Unmuted -> updateOverlay(
                viewState.value.overlayState.copy(
                    muteButtonStatus = SelectableComponentState.Selected,
                ),
            )

            else -> updateOverlay(
                viewState.value.overlayState.copy(
                    muteButtonStatus = SelectableComponentState.Selected,
                ),
            )
        }
    }
}
