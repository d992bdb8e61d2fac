/*
 * Maps a paged stream of container tiles from the main-screen interactor into project view models
 * and exposes it, together with the block title, through MVI state. The state is set once during
 * construction, so the view collects one paging flow that is cached in the view model's scope.
 * View events arrive through handleEvents: scroll and tile-click events post analytics, a click
 * then opens the project screen from its deep link via the main bone, and paging errors go to the
 * Sentry logcat adapter.
 */
package com.ctc.media.stories_android.blocks.projects

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.events.main.MainScreenAnalyticsEvents
import com.ctc.media.domain.extensions.projectId
import com.ctc.media.domain.features.mainscreen.MainScreenInteractor
import com.ctc.media.hypermedia.blocks.BlocksViewModel
import com.ctc.media.hypermedia.blocks.BuildingBlockViewConfig
import com.ctc.media.sdk.models.ContentType
import com.ctc.media.stories_android.blocks.projects.models.ProjectShelfContract.Effect
import com.ctc.media.stories_android.blocks.projects.models.ProjectShelfContract.Event
import com.ctc.media.stories_android.blocks.projects.models.ProjectShelfContract.State
import com.ctc.media.stories_android.blocks.projects.models.ProjectVM
import com.ctc.media.stories_android.core.ext.presentProjectBone
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.stories_android.screens.main.MainBone
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.kodein.di.DI
import org.kodein.di.instance

class ProjectsShelfBuildingBlockViewModel(
    override val config: BuildingBlockViewConfig,
    private val mainBone: MainBone,
    private val analyticService: AnalyticService,
    private val di: DI,
) : BlocksViewModel, MviViewModel<Event, State, Effect>() {

    private val interactor: MainScreenInteractor by di.instance()

    /**
     * Only the first data path is used. An empty dataPaths list makes first() throw, and a code
     * that is not an integer makes toInt() throw, so either case fails construction of the view
     * model.
     */
    private val projectsFlow: Flow<PagingData<ProjectVM>> = interactor.getContainerTilesFlow(
        containerId = config.dataPaths.first().code.toInt(),
        dataPath = config.dataPaths.first(),
    )
        .map { pagination ->
            pagination.map { project ->
                project.run {
                    // A missing image or resize list gives an empty cover URL and an empty
                    // gallery, and a null content type falls back to AVOD.
                    ProjectVM(
                        widgetId = id,
                        projectName = attributes.title,
                        coverUrl = attributes.image?.resizes?.firstOrNull()?.url.orEmpty(),
                        gallery = attributes.image?.resizes ?: emptyList(),
                        deepLink = attributes.link,
                        projectId = attributes.link.projectId,
                        contentType = attributes.contentType ?: ContentType.AVOD,
                    )
                }
            }
        }.cachedIn(viewModelScope)

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block therefore
     * must stay below projectsFlow, or it would read the field before it is assigned.
     */
    init {
        setState {
            copy(
                title = config.title.orEmpty(),
                projects = projectsFlow
            )
        }
    }

    override fun setInitialState(): State {
        return State()
    }

    override fun handleEvents(event: Event) {
        when (event) {
            is Event.Scrolling -> {
                // A null config id is reported as the literal "UNDEFINED".
                analyticService.post(
                    event = MainScreenAnalyticsEvents.WidgetScrollEvent(
                        eventValue = config.id?.toString() ?: "UNDEFINED",
                        scrollPosition = event.position,
                    )
                )
            }

            is Event.ProjectClick -> {
                analyticService.post(
                    MainScreenAnalyticsEvents.TileClickEvent(
                        position = event.position,
                        projectId = event.projectId,
                        eventValue = event.widgetId.toString()
                    )
                )
                // The click analytics event is posted before navigation begins.
                presentProjectScreen(event.deeplink)
            }

            is Event.ErrorPagingEvent -> {
                errorPaging(error = event.error)
            }
        }
    }

    private fun errorPaging(error: Throwable) {
        // The tag is the runtime class's simple name, and the message may be null when the
        // throwable carries none.
        SentryLogcatAdapter.e(this::class.simpleName, error.message, error)
    }

    private fun presentProjectScreen(deepLink: String) {
        mainBone.presentProjectBone(deepLink = deepLink, di = di)
    }

}
