/*
 * Builds the project screen feature from DI and launch parameters. The constructor packs the
 * parameters into view-model arguments with a settings lambda, and resolves the view model lazily
 * from DI. configure replaces the settings and starts forwarding lifecycle events to the view
 * model as play and pause events. Content renders the screen with the settings and DI provided.
 * When Content leaves composition, it resets the settings, clears the view model and empties the
 * scope registry.
 */
package com.ctc.media.sdk.projects.feature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.viewModelScope
import com.ctc.media.sdk.projects.ProjectViewModel
import com.ctc.media.sdk.projects.ui.ProjectContract
import com.ctc.media.sdk.projects.ui.ProjectScreenContent
import com.ctc.media.sdk.utils.LifecycleEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.kodein.di.DI
import org.kodein.di.bindings.StandardScopeRegistry
import org.kodein.di.compose.withDI
import org.kodein.di.instance
import org.kodein.di.on

class ProjectFeature internal constructor(val di: DI, params: ProjectFeatureParams) {

    private var config: ProjectFeatureSetting = ProjectFeatureSetting()

	/**
	 * The lambda reads config each time it is called, so the view model sees settings that
	 * configure or clearScope set later.
	 */
	private val configProvider: () -> ProjectFeatureSetting = { config }

    private val viewModelParams = ProjectViewModel.ViewModelParams(
        projectId = params.projectId,
        trackId = params.trackId,
        isOpenEpisodes = params.isOpenEpisodes,
        canUseHistory = params.canUseHistory,
        settingsProvider = configProvider
    )

    /**
     * The view model is resolved on first access, with this instance as the DI context.
     */
    private val viewModel: ProjectViewModel by di.on(this).instance(arg = viewModelParams)

    val Content: @Composable () -> Unit = {
        DisposableEffect("disposeView") {
            // The key is constant, so the effect is not restarted on recomposition and runs only
            // on leaving composition.
            onDispose { clearScope() }
        }
        CompositionLocalProvider(LocalProjectSettings provides config) {
            withDI(di) {
                ProjectScreenContent(
                    state = viewModel.viewState.value,
                    onEvent = viewModel::setEvent,
                    effects = viewModel.effect
                )
            }
        }
    }

    internal fun configure(block: ProjectFeatureSetting.() -> Unit): ProjectFeature {
        // Each call starts from fresh defaults, so values from an earlier configure call do not
        // carry over.
        config = ProjectFeatureSetting().apply(block)
		observeLifecycle()
        return this
    }

	private fun observeLifecycle() {
		// The collector's lifetime is tied to the view model's scope, not to the composition.
		viewModel.viewModelScope.launch {
			config.lifecycleListener.events.onEach {
				when (it) {
					LifecycleEvent.OnResume -> play()
					LifecycleEvent.OnStop -> pause()
				}
			}.launchIn(this)
		}
	}

	private fun play() {
		viewModel.setEvent(ProjectContract.ProjectEvent.Play)
	}

	private fun pause() {
		viewModel.setEvent(ProjectContract.ProjectEvent.Pause)
	}

    private fun clearScope() {
        // After this, configProvider returns default settings.
        config = ProjectFeatureSetting()
        viewModel.clearViewModel()
        scopeRegistry.clear()
    }

	/** Реестр DI-скоупов фичи. Чистится в [clearScope] на onDispose. */
	internal val scopeRegistry: StandardScopeRegistry = StandardScopeRegistry()
}
