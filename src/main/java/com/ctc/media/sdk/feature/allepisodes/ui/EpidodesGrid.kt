/*
 * Lays out a list of episodes as a scrollable grid of small cells, styled by settings read from
 * LocalEpisodesSettings. Before drawing, EpisodesGrid picks two indices from the list: the first
 * open episode, which every cell receives as a hint position, and the first blocked episode that
 * sits in neither the first nor the last column. That blocked index and the grid state feed one
 * derived visibility flag shared by all cells. The same visibility check is also reported once
 * through a callback after each list change. A preview builds mock customization and settings and
 * provides them through the composition local the grid reads.
 */
package com.ctc.media.sdk.feature.allepisodes.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ctc.media.sdk.feature.allepisodes.feature.EpisodeVO
import com.ctc.media.sdk.utils.isItemFullyVisible
import com.ctc.media.sdk.feature.allepisodes.feature.EpisodesFeatureSettings
import com.ctc.media.sdk.feature.allepisodes.feature.LocalEpisodesSettings
import com.ctc.media.sdk.feature.allepisodes.feature.customization.BlockedStateCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.EpisodeViewBackground
import com.ctc.media.sdk.feature.allepisodes.feature.customization.EpisodeViewCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.EpisodesCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.EpisodesGridCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.IdleStateCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.PlayingStateCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.SubscribesStateCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.TrailerStateCustomization
import com.ctc.media.sdk.projects.models.domain.TrackStatus
import com.ctc.media.sdk.projects.models.domain.TrackType
import com.ctc.media.sdk.utils.isItemFullyVisible

import kotlinx.coroutines.delay
import kotlin.math.floor

@Composable
internal fun EpisodesGrid(
    modifier: Modifier = Modifier,
    episodes: List<EpisodeVO>,
    onEpisodeClick: (Int) -> Unit,
    isBlockedEpisodeVisible: (Boolean) -> Unit
) {
    val settings = LocalEpisodesSettings.current
    val gridCustomization = settings.customization.gridCustomization
    // The bottom safe-drawing inset becomes the grid's bottom content padding, so the last row can
    // scroll clear of the system bars.
    val navBarHeight = WindowInsets.safeDrawing.asPaddingValues().calculateBottomPadding()

    // Remembered with no keys, so it is computed once and a later episodes list does not move it.
    // A result of -1 (no open EPISODE) or 0 both become 1.
    val indexForEpisodeHint = remember {
        episodes.indexOfFirst { it.type == TrackType.EPISODE && it.trackStatus == TrackStatus.open }
            .coerceAtLeast(1)
    }

    val state = rememberLazyGridState()

    // These three sizes feed the column estimate below, and 48dp is also the minimum cell width
    // given to GridCells.Adaptive.
    val horizontalPaddings = 32.dp
    val minViewSize = 48.dp
    val horizSpacer = 6.dp

    BoxWithConstraints {
        // Estimates how many columns fit, using the 6dp spacer. For example, a 360dp width gives
        // (360 - 64) / 54 = 5.48, which floors to 5. It is remembered with no keys, so a later
        // width change keeps the first count.
        val columns = remember { floor((maxWidth - horizontalPaddings * 2)/(minViewSize + horizSpacer)).toInt() }
        // First blocked episode that is neither in the first nor in the last column
        val blockedIndex = remember(episodes) {
            (0..episodes.size).filter { it % columns != 0 && it % columns != columns - 1 }
                .firstOrNull { episodes.getOrNull(it)?.trackStatus == TrackStatus.blocked } ?: -1
        }

        // Restarts on each new episodes list, and a restart cancels a pending delay. After waiting
        // 500 ms it runs a single check. Nothing is reported when there is no qualifying blocked
        // episode.
        LaunchedEffect(episodes) {
            if (blockedIndex >= 0) {
                delay(500)
                isBlockedEpisodeVisible(isItemFullyVisible(state, blockedIndex))
            }
        }
        // derivedStateOf re-evaluates when the grid state it reads changes, so scrolling updates
        // the flag that every cell observes. It is rebuilt when blockedIndex changes.
        val blockedVisibleState = remember(state, blockedIndex) {
            derivedStateOf { isItemFullyVisible(state, blockedIndex) }
        }

        // Adaptive fits as many columns of at least 48dp as the width allows after 32dp side
        // padding. The spacing comes from the customization, not the 6dp used in the estimate
        // above.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(minViewSize),
            modifier = modifier,
            state = state,
            contentPadding = PaddingValues(horizontalPaddings, 16.dp, horizontalPaddings, navBarHeight),
            verticalArrangement = Arrangement.spacedBy(gridCustomization.verticalSpacing),
            horizontalArrangement = Arrangement.spacedBy(gridCustomization.horizontalSpacing),
        ) {
            // Items are keyed by id, and Compose requires keys to be unique within a lazy list, so
            // duplicate ids fail. The click callback reports the episode id, not its position.
            itemsIndexed(
                items = episodes,
                key = { _, item -> item.id },
            ) { index, episode ->
                EpisodeGridItem(
                    episode = episode,
                    ordinalNumber = index,
                    indexForEpisodeHint = indexForEpisodeHint,
                    settings = settings,
                    onEpisodeClick = { onEpisodeClick(episode.id) },
                    blockedIndex = blockedIndex,
                    state = blockedVisibleState
                )
            }
        }
    }
}

/**
 * Preview-only styling. The subscribed-state background is given an empty color list.
 */
private val mockEpisodeCustomization = EpisodeViewCustomization(
    idleStateCustomization = IdleStateCustomization(
        background = EpisodeViewBackground.ColorBackground(
            colors = listOf(Color.Red, Color.Magenta),
            borderModifier = Modifier.border(1.dp, Color.Yellow, CircleShape),
        ),
        episodeNumberTextStyle = TextStyle.Default.copy(color = Color.White)
    ),

    playingStateCustomization = PlayingStateCustomization(
        background = EpisodeViewBackground.ResourceBackground(com.ctc.media.sdk.R.drawable.button_bg_48),
        playingIconResId = com.ctc.media.sdk.R.drawable.ic_playing,
    ),
    trailerStateCustomization = TrailerStateCustomization(
        background = EpisodeViewBackground.ColorBackground(
            colors = listOf(Color.Red, Color.Magenta),
            borderModifier = Modifier.border(1.dp, Color.Yellow, CircleShape),
        ),
        trailerIconResId = com.ctc.media.sdk.R.drawable.ic_trailer
    ),
    blockedStateCustomization = BlockedStateCustomization(
        background = EpisodeViewBackground.ColorBackground(
            colors = listOf(Color.Red, Color.Magenta),
            borderModifier = Modifier.border(1.dp, Color.Yellow, CircleShape),
        ),
        blockBadgeResId = com.ctc.media.sdk.R.drawable.ic_lock_alert,
        episodeNumberTextStyle = TextStyle.Default.copy(color = Color.Blue)
    ),
    subscribedStateCustomization = SubscribesStateCustomization(
        background = EpisodeViewBackground.ColorBackground(
            colors = listOf(),
            borderModifier = Modifier.border(1.dp, Color.Yellow, CircleShape),
        ),
    )
)

/**
 * Copies the default settings and replaces only the customization.
 */
private val mockSettings = EpisodesFeatureSettings.DEFAULT.copy(
    customization = EpisodesCustomization(
        gridCustomization = EpisodesGridCustomization(
            horizontalSpacing = 6.dp,
            verticalSpacing = 6.dp,
        ),
        episodeViewCustomization = mockEpisodeCustomization
    )
)

@Composable
@Preview
private fun EpisodeGridPreview() {
    // Creates 33 trailers with subscription status. None is an open EPISODE, so the hint index
    // falls back to 1. None is blocked, so blockedIndex is -1 and the effect reports nothing.
    val episodes = (0..32).map {
        EpisodeVO(
            id = it,
            type = TrackType.TRAILER,
            number = it,
            isWatched = false,
            isPlayed = false,
            trackStatus = TrackStatus.subscription
        )
    }

    // The provider is needed because EpisodesGrid reads LocalEpisodesSettings.current rather than
    // taking settings as a parameter.
    CompositionLocalProvider(LocalEpisodesSettings provides mockSettings) {
        EpisodesGrid(
            modifier = Modifier.fillMaxWidth(),
            episodes = episodes,
            onEpisodeClick = {},
            isBlockedEpisodeVisible = {}
        )
    }
}
