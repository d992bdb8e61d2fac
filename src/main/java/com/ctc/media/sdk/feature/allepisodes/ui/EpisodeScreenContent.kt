/*
 * Renders the all-episodes screen from an EpisodesScreenContract.State and reports every user
 * action back as an Event through the single onViewEvent callback, so the composable keeps no
 * screen state of its own. Styling is read from LocalEpisodesSettings. On entering composition it
 * sends Init, then sends ContentAppear after a frame. It shows a season selector only when there
 * are several seasons, and it always shows the episode grid. A preview builds fixed customization,
 * settings and a synthetic state and supplies them through CompositionLocalProvider.
 */
package com.ctc.media.sdk.feature.allepisodes.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.R
import com.ctc.media.sdk.feature.allepisodes.EpisodesScreenContract
import com.ctc.media.sdk.feature.allepisodes.feature.EpisodeVO
import com.ctc.media.sdk.feature.allepisodes.feature.EpisodesFeatureSettings
import com.ctc.media.sdk.feature.allepisodes.feature.LocalEpisodesSettings
import com.ctc.media.sdk.feature.allepisodes.feature.SeasonVO
import com.ctc.media.sdk.feature.allepisodes.feature.customization.BlockedStateCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.EpisodeViewBackground
import com.ctc.media.sdk.feature.allepisodes.feature.customization.EpisodeViewCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.EpisodesCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.EpisodesGridCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.IdleStateCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.PlayingStateCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.SeasonsViewCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.SubscribesStateCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.TrailerStateCustomization
import com.ctc.media.sdk.projects.models.domain.TrackStatus
import com.ctc.media.sdk.projects.models.domain.TrackType
import com.ctc.media.sdk.utils.VSpacer
import kotlinx.coroutines.android.awaitFrame

@Composable
fun EpisodesScreenContent(
    state: EpisodesScreenContract.State,
    onViewEvent: (EpisodesScreenContract.Event) -> Unit,
    modifier: Modifier = Modifier
) {
    // Reading the CompositionLocal here means a different provided settings value recomposes this
    // screen with the new title style.
    val cutomization = LocalEpisodesSettings.current.customization
    // A constant key runs this effect once when the composable enters composition and does not
    // restart it on recomposition. It runs again only if the composable leaves and re-enters
    // composition.
    LaunchedEffect(key1 = "Init") {
        onViewEvent(EpisodesScreenContract.Event.Init)
    }
    // This is kept separate from the Init effect so that suspending in awaitFrame never holds back
    // the Init event.
    LaunchedEffect(key1 = "ContentAppear") {
        // Report appearance only after the first frame has been drawn
        awaitFrame()
        onViewEvent(EpisodesScreenContract.Event.ContentAppear)
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VSpacer(height = 32)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 24.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = R.string.all_episodes),
                style = cutomization.titleCustomization.titleTextStyle
            )
        }
        VSpacer(height = 32)
        // With zero or one season the selector and its 16 spacer are both skipped. For example, a
        // show with one season goes straight from the title to the grid.
        if (state.seasons.size > 1 ) {
            SeasonsListView(
                seasons = state.seasons,
                onSeasonClick = { index -> onViewEvent(EpisodesScreenContract.Event.SeasonClick(index)) },
                modifier = Modifier.fillMaxWidth(),
                activeIndex = state.selectedSeasonIndex,
            )
            VSpacer(height = 16)
        }
        // The grid shows state.episodes as given and does not pick them from the selected season
        // itself. The preview, for example, sets them to the first season's list.
        EpisodesGrid(
            modifier = Modifier.fillMaxWidth(),
            episodes = state.episodes,
            onEpisodeClick = { index -> onViewEvent(EpisodesScreenContract.Event.EpisodeClick(index)) },
            isBlockedEpisodeVisible = { visible ->
                if (visible)
                onViewEvent(EpisodesScreenContract.Event.HasVisibleBlockedEpisode)
            },
        )
    }
}

/**
 * Preview-only styling that gives each episode state (idle, trailer, playing, blocked, subscribed)
 * its own background. All but playing use a colour background with a yellow circular border.
 */
private val mockEpisodeCustomization = EpisodeViewCustomization(
    idleStateCustomization = IdleStateCustomization(
        EpisodeViewBackground.ColorBackground(
            colors = listOf(Color.Red, Color.Magenta),
            borderModifier =  Modifier.border(width = 1.dp, color = Color.Yellow, shape = CircleShape),
        ),
        episodeNumberTextStyle = TextStyle.Default.copy( color = Color.White),
    ),
    trailerStateCustomization = TrailerStateCustomization(
        EpisodeViewBackground.ColorBackground(
            colors = listOf(Color.Red, Color.Magenta),
            borderModifier =  Modifier.border(width = 1.dp, color = Color.Yellow, shape = CircleShape),
        ),
        trailerIconResId = R.drawable.ic_trailer,
    ),
    playingStateCustomization = PlayingStateCustomization(
        EpisodeViewBackground.ResourceBackground(
            bgResId = R.drawable.button_bg_48
        ),
        playingIconResId = R.drawable.ic_playing
    ),
    blockedStateCustomization = BlockedStateCustomization(
        EpisodeViewBackground.ColorBackground(
            colors = listOf(Color.Red, Color.Magenta),
            borderModifier =  Modifier.border(width = 1.dp, color = Color.Yellow, shape = CircleShape),
        ),
        blockBadgeResId = R.drawable.ic_lock_alert,
        episodeNumberTextStyle = TextStyle.Default.copy( color = Color.Blue)
    ),
    subscribedStateCustomization = SubscribesStateCustomization(
        EpisodeViewBackground.ColorBackground(
            colors = listOf(),
            borderModifier =  Modifier.border(width = 1.dp, color = Color.Yellow, shape = CircleShape),
        )
    )
)
/**
 * Starts from DEFAULT and replaces only the customization, so every other setting keeps its
 * default value in the preview.
 */
private val mockSettings = EpisodesFeatureSettings.DEFAULT.copy(
    customization = EpisodesCustomization(
        gridCustomization = EpisodesGridCustomization(
            horizontalSpacing = 6.dp,
            verticalSpacing = 6.dp,
        ),
        seasonsViewCustomization = SeasonsViewCustomization(
            selectedSeasonTextStyle = TextStyle.Default.copy( color = Color.White),
            unselectedSeasonTextStyle = TextStyle.Default.copy(color = Color.White),
            selectedSeasonBox = {},
            unselectedSeasonBox = {},
        ),
        episodeViewCustomization = mockEpisodeCustomization,
    )
)
@Composable
@Preview
private fun EpisodesScreenContentPreview() {
    // Builds 33 episodes numbered 0 to 32. Index 0 is a TRAILER and the rest are EPISODE, all
    // watched, unplayed and with subscription status.
    val episodes = List(33){
        EpisodeVO(
            number = it,
            type = if (it == 0) TrackType.TRAILER else TrackType.EPISODE,
            id = it,
            isPlayed = false,
            isWatched = true,
            trackStatus = TrackStatus.subscription
        )
    }
    // Twelve seasons share one episode list. Because 12 is greater than 1, the season selector
    // appears in the preview.
    val seasons = List(12) { SeasonVO(it, it, episodes) }
    // selectedSeasonIndex 0 matches seasons.first(), so the highlighted season and the shown
    // episodes agree.
    val state = EpisodesScreenContract.State(
            selectedSeasonIndex = 0,
            seasons = seasons,
            episodes = seasons.first().episodes,
    )
    // Overrides LocalEpisodesSettings so the screen reads mockSettings instead of whatever value
    // would otherwise be current.
    CompositionLocalProvider(
        LocalEpisodesSettings provides mockSettings,
    ) {
        EpisodesScreenContent(
            state = state,
            modifier = Modifier.fillMaxWidth(),
            onViewEvent = {},
        )
    }
}
