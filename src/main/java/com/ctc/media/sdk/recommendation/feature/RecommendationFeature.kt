/*
 * Connects the recommendations screen to its DI-provided view model: configure fills the settings,
 * and content hands the caller's composable the current state, an event sender and the side-effect
 * flow. Call configure before content is composed, because projects are sent on first launch.
 */
package com.ctc.media.sdk.recommendation.feature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.ctc.media.sdk.recommendation.RecommendationContract.RecommendationEvent
import com.ctc.media.sdk.recommendation.RecommendationContract.RecommendationEvent.SetProjects
import com.ctc.media.sdk.recommendation.RecommendationContract.RecommendationSideEffect
import com.ctc.media.sdk.recommendation.RecommendationContract.RecommendationState
import com.ctc.media.sdk.recommendation.RecommendationViewModel
import kotlinx.coroutines.flow.Flow
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

class RecommendationFeature(override val di: DI) : DIAware {

    private var config = RecommendationFeatureSettings()

    /**
     * The arg is the settings object held at construction; configure mutates that same object in
     * place, so the view model's settings reflect later configure calls.
     */
    private val viewModel: RecommendationViewModel by instance(arg = config)

    val content: @Composable (
        block: @Composable (
            state: RecommendationState,
            sendEvent: (RecommendationEvent) -> Unit,
            sideEffect: Flow<RecommendationSideEffect>,
        ) -> Unit,
    ) -> Unit = { block ->
        LaunchedEffect(Unit) {
            // Keyed on Unit, so the projects are sent once when this content enters composition,
            // not on every recomposition.
            viewModel.setEvent(SetProjects(config.projects))
        }

        val state = viewModel.viewState.value

        block(state, viewModel::setEvent, viewModel.effect)
    }

    internal fun configure(block: RecommendationFeatureSettings.() -> Unit) = apply {
        config = config.apply(block)
    }

    interface RecommendationRouter {
        fun back()
        fun openProject(link: String)
    }

}
