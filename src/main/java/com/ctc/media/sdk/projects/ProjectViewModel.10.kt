package com.ctc.media.sdk.projects

import com.ctc.media.sdk.feature.purcahse.PurchaseProductScreenHandlers
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.sdk.projects.feature.ProjectFeatureSetting
import com.ctc.media.sdk.projects.models.domain.ComplexTrackDetails
import com.ctc.media.sdk.projects.ui.ProjectContract
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.LazyDI
import ru.lorveren.player_sdk.core.MediaPlayer
import ru.lorveren.player_sdk.data.MediaContent

internal class ProjectViewModel @JvmOverloads constructor(
    private val params: ViewModelParams,
    private val projectsRepository: ProjectsRepository = ProjectsRepository.getInstance(),
    private val bannersRepository: BannersRepository = BannersRepository.getInstance(),
    private val cacheProjectUseCase: CacheProjectUseCase = CacheProjectUseCase(),
    private val routeStrategy: RouteStrategy = RouteStrategyProvider.current,
    private val artifactRepository: ArtifactRepository = ArtifactRepository.getInstance(),
    private val productListRepository: ProductListRepository = ProductListRepository.getInstance(),
    purchaseProductScreenHandlerFactory: PurchaseProductScreenHandlers.PurchaseScreenHandlerFactory = PurchaseProductScreenHandlerFactory(),
    di: LazyDI = CollikIntegration.diProxy

) : MviViewModel<ProjectContract.ProjectEvent, ProjectContract.ProjectState, ProjectContract.SideEffect>(),
    DIAware,
    MediaPlayer.MediaEventsListener,
    PurchaseProductScreenHandlers.PurchaseScreenHandler {

    /**
     * Delegating to the LazyDI parameter defers resolving the container until di is first read.
     */
    override val di: DI by di

    /**
     * trackId is set only for Success and Paywall, which name a known track; every other result
     * carries null.
     */
    sealed class MediaResult(val trackId: Int?) {

        data class Success(val mediaContent: MediaContent) : MediaResult(mediaContent.trackId)

        data class Error(val error: Throwable) : MediaResult(null)

        data class LoadingError(val error: Throwable) : MediaResult(null)

        data class Paywall(val track: ComplexTrackDetails) : MediaResult(track.trackId)

        /**
         * The base trackId stays null here; the track to buy is held only in trackIdForPurchase.
         */
        data class SequentialBlocking(val trackIdForPurchase: Int?) : MediaResult(null)

        data object Subscription : MediaResult(null)
    }

    data class ViewModelParams(
        val projectId: Int,
        val trackId: Int,
        val isOpenEpisodes: Boolean = false,
        val canUseHistory: Boolean,
        val settingsProvider: () -> ProjectFeatureSetting
    ) {
        // Asks the provider anew on every read.
        val settings: ProjectFeatureSetting
            get() = settingsProvider()
    }
}
