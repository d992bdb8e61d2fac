/*
 * Loads the unwatched projects for this block and exposes them to the UI as a StateFlow. A fetch
 * runs once at construction and again on each mainScreenIsPrimacy call. Each fetch asks
 * MainScreenInteractor on the IO dispatcher for the config's first data path. A successful result
 * replaces the project list, and any other result leaves the list unchanged. UI events go through
 * eventHandler, and a project click presents a ProjectBone on mainBone.
 */
package com.ctc.media.stories_android.blocks.unwatched

import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.features.mainscreen.MainScreenInteractor
import com.ctc.media.domain.features.unwatched.UnwatchedItem
import com.ctc.media.hypermedia.blocks.BlocksViewModel
import com.ctc.media.hypermedia.blocks.BuildingBlockViewConfig
import com.ctc.media.stories_android.features.project.navigation.ProjectBone
import com.ctc.media.stories_android.screens.main.MainBone

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import org.kodein.di.DI
import pro.sollarex.bones.extensions.present

class UnwatchedBlockViewModel(
    override val config: BuildingBlockViewConfig,
    private val mainBone: MainBone,
    private val mainScreenInteractor: MainScreenInteractor,
    private val di: DI
) : BlocksViewModel, CoroutineScope {

    // A new Job is created on every access
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + Job()

    /**
     * The state starts with an empty list, so the UI shows no projects until the first successful
     * fetch.
     */
    private val _uiScreenState = MutableStateFlow(UnwatchedState(emptyList()))
    val uiScreenState: StateFlow<UnwatchedState> = _uiScreenState.asStateFlow()

    fun eventHandler(event: UnwatchedEvent) {
        when (event) {
            is UnwatchedEvent.ProjectClick -> {
                handleProjectClick(event.item)
            }
        }
    }

    /**
     * Each call starts another fetch that may overwrite the list.
     */
    fun mainScreenIsPrimacy() {
        loadTiles()
    }

    /**
     * Initialisers run in textual order, so _uiScreenState already exists when this first load
     * runs.
     */
    init {
        loadTiles()
    }

    private fun loadTiles() {
        launch {
            // The config needs at least one data path, because first() throws on an empty list.
            val dataPath = config.dataPaths.first()
            val result = mainScreenInteractor.getUnwatchedProjects(dataPath)
            if (result is CoroutineResult.Success) {
                val projects = result.value
                // update swaps in the new list atomically from the current value, keeping any
                // other fields.
                _uiScreenState.update {
                    it.copy(projects = projects)
                }
            }
            result.exceptionOrNull()?.stackTrace
        }
    }

    private fun handleProjectClick(item: UnwatchedItem) {
        mainBone.present(ProjectBone(di, item.projectId, item.trackId))
    }
}
