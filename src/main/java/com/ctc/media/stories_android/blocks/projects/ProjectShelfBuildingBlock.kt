/*
 * Wraps the project shelf view as a building block, passing the view model's current view state
 * and its event setter to ProjectShelf to render.
 */
package com.ctc.media.stories_android.blocks.projects

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.ctc.media.hypermedia.blocks.BuildingBlock
import com.ctc.media.stories_android.blocks.projects.views.ProjectShelf

class ProjectShelfBuildingBlock(
    private val projectsViewModel: ProjectsShelfBuildingBlockViewModel,
    blockId : Int?) : BuildingBlock(projectsViewModel, blockId) {

    @Composable
    override fun Content(modifier: Modifier) {
        val state = projectsViewModel.viewState.value
        ProjectShelf(state, projectsViewModel::setEvent, modifier)
    }

    companion object {
        /**
         * Lives in the companion object, so this block type's code can be read without creating an
         * instance.
         */
        val BLOCK_CODE = "PROJECT_SET"
    }

}
