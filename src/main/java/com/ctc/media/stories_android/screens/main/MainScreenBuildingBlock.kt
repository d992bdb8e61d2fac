/*
 * Wraps a main-screen view model and a MainBone as a building block that draws the paged project
 * grid below the configured section blocks. It also passes the parent bone's primacy changes on to
 * the child blocks that implement MainScreenPrimacyObserver. Content hands the view model's
 * blocks, paged project flow, catalog emoji and analytic service to MainScreen. MainScreen
 * restores the grid scroll position from the bone and saves it back when it leaves composition.
 * Tile clicks and shelf appearances post analytics events, and a scroll-to-top button appears once
 * the user has scrolled far enough down the grid.
 */
package com.ctc.media.stories_android.screens.main

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.events.main.MainScreenAnalyticsEvents
import com.ctc.media.hypermedia.blocks.BuildingBlock
import com.ctc.media.sdk.projects.models.domain.Project
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.core.ext.presentProjectBone
import com.ctc.media.stories_android.uikit.components.playeractions.coloredShadow
import com.ctc.media.stories_android.screens.main.views.MainScreenContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import com.ctc.media.domain.extensions.projectId

/**
 * Главный экран
 */
data class MainScreenBuildingBlock(
    private val screenViewModel: MainScreenBlockViewModel,
    private val rootBone: MainBone
) : BuildingBlock(screenViewModel) {

    companion object {
        const val BLOCK_CODE: String = "main"
    }

    /**
     * Родительская кость находится в приоритете
     */
    fun parentBoneWasPrimacy() {
        // Only the blocks that implement MainScreenPrimacyObserver are notified, in list order.
        // The other blocks are skipped, and an empty block list does nothing.
        screenViewModel.config.blocks.filterIsInstance<MainScreenPrimacyObserver>().forEach {
            it.parentBoneWasPrimacy()
        }
    }

    /**
     * Родительская кость НЕ находится в приоритете
     */
    fun parentBoneWasNotPrimacy() {
        // This is the counterpart of parentBoneWasPrimacy: it notifies the same observer blocks in
        // the same order.
        screenViewModel.config.blocks.filterIsInstance<MainScreenPrimacyObserver>().forEach {
            it.parentBoneWasNotPrimacy()
        }
    }

    @Composable
    override fun Content(modifier: Modifier) {
        // Every input comes from the view model or the root bone, so this block holds no state of
        // its own beyond what MainScreen remembers.
        MainScreen(
            list = screenViewModel.config.blocks,
            flow = screenViewModel.catalogProjects,
            catalogEmoji = screenViewModel.catalogEmoji,
            service = screenViewModel.analyticService,
            bone = rootBone,
            modifier = Modifier.fillMaxSize()
        )
    }

    /**
     * Rendering of tiles in a pagination grid and sections on top.
     * Saves the last scroll coordinate.
     * Draws a button for moving to the top of the screen.
     */
    @Composable
    private fun MainScreen(
        list: List<BuildingBlock>,
        flow: Flow<PagingData<Project>>,
        catalogEmoji: String,
        service: AnalyticService,
        bone: MainBone,
        modifier: Modifier = Modifier
    ) {
        val scope = rememberCoroutineScope()
        // The starting index and offset come from the bone, so a recreated screen resumes at the
        // position saved on the last disposal.
        val gridState = rememberLazyGridState(
            initialFirstVisibleItemIndex = bone.scrollPosition.index,
            initialFirstVisibleItemScrollOffset = bone.scrollPosition.offset,
        )
        // derivedStateOf recalculates only when the first visible index changes, so scrolling
        // within one row does not recompose the button. The threshold uses the list size from the
        // first time this state was remembered. For example, with 3 section blocks the button
        // shows once firstVisibleItemIndex reaches 13.
        val offset = remember {
            derivedStateOf {
                val magicNumber = 10
                gridState.firstVisibleItemIndex >= (list.size + magicNumber)
            }
        }

        // onDispose reads the grid state at the moment of disposal, so the bone keeps the last
        // position even though nothing is saved during scrolling.
        DisposableEffect(gridState) {
            onDispose {
                bone.saveScrollPosition(
                    gridState.firstVisibleItemIndex,
                    gridState.firstVisibleItemScrollOffset
                )
            }
        }

        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // A tile click does nothing when the project has no projectId: no event is posted and
            // no navigation happens. Shelf events fall back to "-1" when the widget has no id.
            MainScreenContent(
                blocks = list,
                catalogProjects = flow,
                scrollState = gridState,
                catalogEmoji = catalogEmoji,
                onCatalogProjectClick = { project, index ->
                    val catalogId = project.projectId
                    if (catalogId != null) {
                        // The event carries the tile's index in the grid, the catalog id and the
                        // widget id as a string. It is posted before navigation starts.
                        service.post(
                            MainScreenAnalyticsEvents.TileClickEvent(
                                index,
                                catalogId,
                                project.widgetId.toString()
                            )
                        )
                        // The bone's own di container is passed along, so the project bone opens
                        // in the same dependency scope as the main screen.
                        bone.presentProjectBone(project.deepLink, bone.di)
                    }
                },
                modifier = Modifier.fillMaxSize(),
                onShelfAppeared = {
                    val nullableId = it.widgetId?.toString() ?: "-1"
                    service.post(MainScreenAnalyticsEvents.WidgetShotEvent(nullableId))
                }
            )
            // Visibility follows the derived state above, and the button scales and fades in and
            // out together.
            AnimatedVisibility(
                visible = offset.value,
                modifier = Modifier.align(Alignment.BottomEnd),
                enter = scaleIn() + fadeIn(),
                exit = scaleOut() + fadeOut(),
            ) {
                Box(
                    modifier = Modifier
                        .navigationBarsPadding()
                        .padding(end = 16.dp, bottom = 106.dp)
                        .size(48.dp)
                        .coloredShadow(
                            Color(0xFF000000),
                            1.0f,
                            24.dp,
                            16.dp,
                            4.dp
                        )
                        .noRippleClickable {
                            // The scroll runs in the composition's coroutine scope, so it is
                            // cancelled if the screen leaves composition mid-animation.
                            scope.launch {
                                gridState.animateScrollToItem(0)
                            }
                        }
                        .align(Alignment.BottomEnd),
                    contentAlignment = Alignment.Center
                ) {
                    // The two images stack in the centered Box: the background drawable is drawn
                    // first and the arrow is drawn over it.
                    Image(
                        painter = painterResource(id = R.drawable.button_bg_48),
                        contentDescription = null
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_up),
                        contentDescription = null
                    )
                }
            }
        }
    }
}
