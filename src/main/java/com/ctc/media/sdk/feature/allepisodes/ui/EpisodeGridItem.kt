/*
 * Draws one episode cell and the pulsing icon of the playing episode. EpisodeGridItem decides from
 * the cell's ordinal which hint anchors the cell carries. It then hands the episode, its played
 * and track status and a debounced click to EpisodeView. CurrentEpisodeAnimatedIndicator takes its
 * icon from the episodes settings provided through LocalEpisodesSettings.
 */
package com.ctc.media.sdk.feature.allepisodes.ui

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import com.ctc.media.sdk.feature.allepisodes.feature.EpisodeVO
import com.ctc.media.sdk.feature.allepisodes.feature.EpisodesFeatureSettings
import com.ctc.media.sdk.feature.allepisodes.feature.LocalEpisodesSettings
import com.ctc.media.sdk.utils.modifiers.debouncedClickableNoRipple

/**
 * One cell of the episodes grid. The cell at indexForEpisodeHint carries the episode hint's
 * anchor; the blocked cell at blockedIndex asks for the blocked hint's anchor while it is fully
 * visible.
 */
@Composable
internal fun EpisodeGridItem(
    episode: EpisodeVO,
    ordinalNumber: Int,
    indexForEpisodeHint: Int,
    settings: EpisodesFeatureSettings,
    onEpisodeClick: () -> Unit,
    blockedIndex: Int,
    state: State<Boolean>,
) {
    // Only the cell whose ordinal equals indexForEpisodeHint gets the delegate's anchor; every
    // other cell uses a plain Modifier. For example, with ordinals 0 to 9 and indexForEpisodeHint
    // 2, only the third cell carries it. The blocked-hint flag below also needs the state to be
    // true, not just a matching ordinal.
    val anchor = if (ordinalNumber == indexForEpisodeHint) settings.overlayHintDelegate.getEpisodeHintAnchorModifier() else Modifier
    EpisodeView(
        episode = episode,
        modifier = anchor.debouncedClickableNoRipple(onClick = onEpisodeClick),
        played = episode.isPlayed,
        status = episode.trackStatus,
        needAnchorHint = ordinalNumber == blockedIndex && state.value,
    )
}

/**
 * The playing episode's icon, pulsing.
 */
@Composable
internal fun CurrentEpisodeAnimatedIndicator(modifier: Modifier = Modifier) {
    val customization = LocalEpisodesSettings.current.customization.episodeViewCustomization.playingStateCustomization
    // Alpha falls from 1 to 0.3 over 600 ms and then returns in reverse, so one full pulse takes
    // 1200 ms, and it repeats for as long as the icon is shown.
    val alpha by rememberInfiniteTransition(label = "playing").animateFloat(
        initialValue = 1f,
        targetValue = 0.3f,
        animationSpec = infiniteRepeatable(tween(600), RepeatMode.Reverse),
        label = "alpha",
    )
    Image(painter = painterResource(customization.playingIconResId), contentDescription = null, modifier = modifier.alpha(alpha))
}
