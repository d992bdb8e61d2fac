/*
 * Shows project tracks in a full-screen vertical pager on a black background. The settled current
 * page gets a live player, and every other page (or the current one while it is still moving) gets
 * a thumbnail with overlays. ProjectPager never changes state itself; it reports page changes,
 * drag ends and play taps to the caller through onEvent. The isFirstPlayVideo flag is shared by
 * all pages, so only the first player shown asks for a placeholder on its first frame.
 */
package com.ctc.media.sdk.projects.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import com.ctc.media.sdk.R
import com.ctc.media.sdk.image.AppAsyncImage
import com.ctc.media.sdk.image.loader.ImageLoaderProvider
import com.ctc.media.sdk.projects.feature.LocalProjectSettings
import com.ctc.media.sdk.projects.models.domain.highestRes
import com.ctc.media.sdk.utils.modifiers.debouncedClickableNoRipple
import kotlinx.coroutines.flow.collectLatest
import org.kodein.di.compose.rememberInstance
import kotlin.math.abs

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ProjectPager(
    state: ProjectContract.ProjectState,
    pagerState: PagerState,
    onEvent: (ProjectContract.ProjectEvent) -> Unit,
    modifier: Modifier = Modifier,
    overlayAppBar: @Composable (String) -> Unit,
) {

    // Keyed on the current page, so it restarts on each page change and asks to play that index.
    // Nothing is sent while projectInformation is null, so a page change before data arrives
    // starts no playback.
    LaunchedEffect(pagerState.currentPage) {
       state.projectInformation?.let {
           onEvent(ProjectContract.ProjectEvent.PlayMediaItemAt(pagerState.currentPage, it))
       }
    }

    // Runs once for the composable's lifetime. It sends OnSwipe only when a drag ends, not when a
    // drag starts.
    LaunchedEffect(Unit) {
        pagerState.interactionSource.interactions.collectLatest { interaction ->
            if (interaction is DragInteraction.Stop) {
                onEvent(ProjectContract.ProjectEvent.OnSwipe)
            }
        }
    }

    val setting = LocalProjectSettings.current

    // Remembered outside the pager content so it lives across page changes. It starts true and is
    // cleared the first time a player composes.
    var isFirstPlayVideo = remember {
        mutableStateOf(true)
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black),
    ) {
        VerticalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
        ) { page ->

            // Show the player only for the current page once it has almost settled
            if (pagerState.currentPage == page && abs(pagerState.currentPageOffsetFraction) < 0.1f && state.screenState is ProjectContract.ProjectState.ScreenState.Player) {
                // Read before the effect below clears the flag, so the first player's first
                // composition still sees true and every later player sees false.
                var isFirstPlay = isFirstPlayVideo.value
                LaunchedEffect(Unit) {
                    isFirstPlayVideo.value = false
                }
                // The thumbnail asks for the resize suited to a 1920 width. When
                // projectInformation is present, page must be a valid index into tracks, since get
                // on a list throws for an out-of-range index.
                TrackSlideComponent(
                    playerState = state.playerState,
                    overlayState = state.overlayState,
                    trackThumbnailUrl = state.projectInformation?.tracks?.get(page)?.trackGallery?.resizes?.highestRes(1920F)?.url,
                    onEvent = onEvent,
                    showPlaceholderOnFirstFrame = isFirstPlay
                )
            } else {
                /**
                 *  Thumbnail view
                 * */
                BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                    // Converts the constrained width to pixels so highestRes picks a resize for
                    // this screen. For example, 360dp at density 3 gives 1080f.
                    val widthPx = with(LocalDensity.current) {
                        maxWidth.toPx()
                    }

                    // z is true only in Thumbnail state, so the placeholder drawable appears only
                    // then.
                    VideoThumbnail(
                        url = state.projectInformation?.tracks?.get(page)?.trackGallery?.resizes?.highestRes(
                            widthPx
                        )?.url,
                        modifier = Modifier
                            .fillMaxSize()
                            .align(Alignment.Center),
                        z =
                        state.screenState is ProjectContract.ProjectState.ScreenState.Thumbnail,
                    )

                    // The status bar padding keeps the caller's app bar below the system bar,
                    // drawn over the thumbnail.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .statusBarsPadding()
                    ) {
                        overlayAppBar.invoke(state.overlayState.projectTitle)
                    }

                    /**
                     * overlay
                     * */
                    when (val screenState = state.screenState) {
                        is ProjectContract.ProjectState.ScreenState.Thumbnail -> {

                            // While loading, the settings loader takes the place of the play
                            // button. A blocked thumbnail that is not loading shows neither.
                            when {
                                screenState.isLoading -> setting.loader.invoke(this)

                                !screenState.isBlocked -> {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_play),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .align(Alignment.Center)
                                            .debouncedClickableNoRipple {
                                                // Requests playback of the tapped page.
                                                // projectInformation must be non-null at tap time,
                                                // because the non-null assertion throws otherwise.
                                                onEvent.invoke(
                                                    ProjectContract.ProjectEvent.PlayMediaItemAt(
                                                        page, state.projectInformation!!
                                                    )
                                                )
                                            }
                                    )
                                }
                            }
                        }
                        else -> Unit
                    }


                }

            }
        }
    }
}

/**
 * Fills whatever modifier it is given and crops by default. It shows the placeholder only when z
 * is true, and passes a null url straight to AppAsyncImage.
 */
@Composable
fun VideoThumbnail(
    url: String?,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Crop,
    z: Boolean = true
) {

    // Resolved from the Kodein container through a delegated property.
    val imageLoaderProvider: ImageLoaderProvider by rememberInstance()
    AppAsyncImage(
        data = url,
        imageLoaderProvider = imageLoaderProvider,
        modifier = modifier.fillMaxSize(),
        placeholder = if (z) painterResource(id = R.drawable.placeholder) else null,
        contentScale = scale
    )
}
