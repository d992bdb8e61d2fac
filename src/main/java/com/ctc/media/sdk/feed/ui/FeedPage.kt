/*
 * Draws one feed page and the player view of the current page. FeedPage lays the caller's content
 * under the settings' visual effect and two overlay columns. It turns every tap into an Event sent
 * through onSendEvent. Like and favourite keep local state that the event's callback updates.
 * VideoCard shows a remembered player view and reports the first rendered frame.
 */
package com.ctc.media.sdk.feed.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import com.ctc.media.sdk.feed.FeedContract.Event
import com.ctc.media.sdk.feed.feature.LocalFeedSettings
import com.ctc.media.sdk.feed.models.domain.FeedVideoData
import com.ctc.media.sdk.feed.models.domain.toProjectInfo
import com.ctc.media.sdk.player.PlayerListener
import com.ctc.media.sdk.player.rememberPlayerView
import com.ctc.media.sdk.projects.ui.SelectableComponentState
import com.ctc.media.sdk.projects.ui.overlay.OverlayActionButton
import com.ctc.media.sdk.ui.components.SubtitleComponent2
import com.ctc.media.sdk.utils.modifiers.noRippleClickable

/**
 * One page of the feed: the video (or its thumbnail) given as content, a tap toggling playback,
 * the subtitle and project information on the left and the action buttons on the right. Like and
 * favourite keep the state the view model reports back through the event callbacks.
 */
@Composable
internal fun FeedPage(
    item: FeedVideoData,
    subtitleText: String?,
    onSendEvent: (Event) -> Unit,
    modifier: Modifier = Modifier,
    isLiked: SelectableComponentState,
    isFavorited: SelectableComponentState,
    isMuted: SelectableComponentState,
    content: @Composable () -> Unit,
) {
    val settings = LocalFeedSettings.current
    val buttons = settings.buttonsSettings
    // The state is keyed on the track and on the state passed in, so a new track or a new isLiked
    // from the caller resets it. Between those, only the callback carried by OnLikeClick changes
    // it.
    var liked by remember(item.trackId, isLiked) { mutableStateOf(isLiked) }
    // Favourite works the same way, keyed on the project instead of the track.
    var favorited by remember(item.projectId, isFavorited) { mutableStateOf(isFavorited) }
    // A tap anywhere on the page that no button takes toggles playback, with no ripple drawn.
    Box(modifier = modifier.background(Color.Black).noRippleClickable { onSendEvent(Event.Toggle) }) {
        content()
        // The effect is drawn after the content, so it lies over the video but under both overlay
        // columns.
        settings.feedScreenVisualEffect(this)
        Column(
            modifier = Modifier.align(Alignment.BottomStart).padding(settings.safeArea).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            SubtitleComponent2(text = subtitleText, style = settings.subtitleTextStyle)
            settings.projectInfo(item.toProjectInfo())
            settings.viewAllButton { onSendEvent(Event.WatchFullVideo(item.deepLink, item.projectId)) }
        }
        Column(
            modifier = Modifier.align(Alignment.BottomEnd).padding(settings.safeArea).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(buttons.verticalSpace),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            buttons.likeButton?.let {
                OverlayActionButton(it, state = liked) {
                    // The event carries whether the track was liked before the tap, plus a
                    // callback that the receiver calls with the new value. A track without a
                    // project is sent with project id -1.
                    onSendEvent(Event.OnLikeClick(item.trackId, item.projectId ?: -1, liked is SelectableComponentState.Selected) { now ->
                        liked = if (now) SelectableComponentState.Selected else SelectableComponentState.UnSelected
                    })
                }
            }
            // The favourite button appears only for items with a project, and only when the
            // settings give its config.
            item.projectId?.let { projectId ->
                buttons.favoriteButtonConfig?.let {
                    OverlayActionButton(it, state = favorited) {
                        onSendEvent(Event.OnFavoriteClick(projectId, item.trackId, favorited is SelectableComponentState.Selected) { now ->
                            favorited = if (now) SelectableComponentState.Selected else SelectableComponentState.UnSelected
                        })
                    }
                }
            }
            buttons.soundSwitchButtonConfig?.let {
                // isMuted has no local copy, so this icon changes only when the caller passes a
                // new state. A Selected state sends Mute; any other state sends Unmute.
                OverlayActionButton(it, state = isMuted) {
                    onSendEvent(if (isMuted is SelectableComponentState.Selected) Event.Mute else Event.Unmute)
                }
            }
            // These two buttons are always shown, because their configs are not optional.
            OverlayActionButton(buttons.allSeriesButtonConfig) { onSendEvent(Event.AllVideos(item.deepLink)) }
            OverlayActionButton(buttons.shareButtonConfig) { onSendEvent(Event.Share(item)) }
        }
    }
}

/**
 * The current page's video: the player's view filling the page, reporting its first frame once.
 */
@Composable
internal fun VideoCard(
    modifier: Modifier = Modifier,
    player: Player,
    data: FeedVideoData,
    onFirstFrameRendered: () -> Unit,
) {
    // Only the first-frame event is acted on; every other player event is ignored.
    PlayerListener(player = player) { event ->
        if (event == Player.EVENT_RENDERED_FIRST_FRAME) onFirstFrameRendered()
    }
    // The view is remembered for this player, and the AndroidView factory hands back that same
    // view instead of building a new one.
    val view = rememberPlayerView(player)
    Box(modifier = modifier.background(Color.Black)) {
        AndroidView(factory = { view }, modifier = Modifier.fillMaxSize())
    }
}
