/*
 * Draws a 48dp round marker for one episode in a list, with a distinct look for each case: now
 * playing, trailer, blocked, subscription or plain. EpisodeView picks the case. Each case
 * composable reads its state's customization from LocalEpisodesSettings and passes a background
 * and content to EpisodeContainer. EpisodeContainer stacks EpisodeBackgroundLayer under that
 * content. The settings are supplied through CompositionLocalProvider, as the previews at the end
 * do with mock customization.
 */
package com.ctc.media.sdk.feature.allepisodes.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.R
import com.ctc.media.sdk.feature.allepisodes.feature.EpisodeVO
import com.ctc.media.sdk.feature.allepisodes.feature.EpisodesFeatureSettings
import com.ctc.media.sdk.feature.allepisodes.feature.customization.BlockedStateCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.EpisodeViewBackground
import com.ctc.media.sdk.feature.allepisodes.feature.customization.EpisodeViewBackground.ColorBackground
import com.ctc.media.sdk.feature.allepisodes.feature.customization.EpisodeViewBackground.ResourceBackground
import com.ctc.media.sdk.feature.allepisodes.feature.customization.EpisodeViewCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.EpisodesCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.IdleStateCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.PlayingStateCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.SubscribesStateCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.TrailerStateCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.LocalEpisodesSettings
import com.ctc.media.sdk.projects.models.domain.TrackStatus
import com.ctc.media.sdk.projects.models.domain.TrackStatus.blocked
import com.ctc.media.sdk.projects.models.domain.TrackStatus.open
import com.ctc.media.sdk.projects.models.domain.TrackStatus.subscription
import com.ctc.media.sdk.projects.models.domain.TrackType.EPISODE
import com.ctc.media.sdk.projects.models.domain.TrackType.TRAILER

/**
 * The branches are checked in order, so played wins over everything and trailer wins over status.
 * For example, played = true with status = blocked shows the playing indicator. Only the played
 * and status arguments are read here, not the episode's own isPlayed or trackStatus fields.
 */
@Composable
internal fun EpisodeView(episode: EpisodeVO,
						 modifier: Modifier = Modifier,
						 played: Boolean = false,
						 status: TrackStatus = open,
						 needAnchorHint: Boolean = false
) {
	// The number is kept for this slot and recomputed when a different episode number is passed
	// in. A trailer's number may be null, giving "null", but the trailer branch never shows the
	// title.
	val episodeTitle = remember(episode.number) { episode.number.toString() }
	Box(
		modifier = modifier,
		contentAlignment = Alignment.TopStart
	) {
		when {

			played -> PlayedEpisodeView()

			episode.type == TRAILER -> Trailer()

			// Blocked and subscription pass a bare Modifier because those composables apply
			// size(48.dp) themselves.
			status == blocked -> BlockedEpisode(episodeTitle, Modifier, needAnchorHint)

			// The watched flag is passed on so that a watched subscription episode can drop its
			// background.
			status == subscription -> SubscribeEpisode(episodeTitle, episode.isWatched, Modifier)

			else -> Episode(episodeTitle, episode.isWatched, Modifier.size(48.dp))
		}
	}
}

@Composable
private fun Trailer(modifier: Modifier = Modifier) {

	// This reads the settings from the nearest LocalEpisodesSettings provider in the composition.
	val settings = LocalEpisodesSettings.current.customization
	val episodeViewCustomization = settings.episodeViewCustomization

	// The trailer shows only its icon over the background, with no episode number.
	EpisodeContainer(
		background = episodeViewCustomization.trailerStateCustomization.background,
		modifier = modifier.size(48.dp),
		shape = CircleShape
	) {
		Image(
			painter = painterResource(id = episodeViewCustomization.trailerStateCustomization.trailerIconResId),
			contentDescription = null,
		)
	}
}

@Composable
private fun Episode(episodeTitle: String, watched: Boolean, modifier: Modifier = Modifier) {
	val settings = LocalEpisodesSettings.current.customization
	val episodeViewCustomization = settings.episodeViewCustomization

	// A watched episode gets EmptyBackground. EpisodeBackgroundLayer draws nothing for it, so only
	// the number text remains.
	EpisodeContainer(
		background = if (!watched) episodeViewCustomization.idleStateCustomization.background else EpisodeViewBackground.EmptyBackground,
		modifier = modifier.size(48.dp)
	) {
		Text(
			text = episodeTitle,
			modifier = Modifier.align(Alignment.Center),
			style = episodeViewCustomization.idleStateCustomization.episodeNumberTextStyle,
		)
	}
}

@Composable
private fun SubscribeEpisode(episodeTitle: String, watched: Boolean, modifier: Modifier = Modifier) {

	val settings = LocalEpisodesSettings.current.customization
	val episodeViewCustomization = settings.episodeViewCustomization

	// This uses the same watched rule as Episode. The 16dp badge sits in the top-end corner, over
	// the centred number.
	EpisodeContainer(
		background = if (!watched) episodeViewCustomization.subscribedStateCustomization.background else EpisodeViewBackground.EmptyBackground,
		modifier = modifier.size(48.dp),
	) {
		Image(
			painter = painterResource(id = episodeViewCustomization.subscribedStateCustomization.subscribeBadgeResId),
			contentDescription = null,
			modifier = Modifier
				.size(16.dp)
				.align(Alignment.TopEnd),
		)

		Text(
			text = episodeTitle,
			modifier = Modifier.align(Alignment.Center),
			style = episodeViewCustomization.subscribedStateCustomization.episodeNumberTextStyle,
		)
	}
}

@Composable
internal fun BlockedEpisode(episodeTitle: String, modifier: Modifier = Modifier, needAnchorHint: Boolean = false) {

	val settings = LocalEpisodesSettings.current
	val episodeViewCustomization = settings.customization.episodeViewCustomization

	// The blocked look ignores the watched flag. Its background is always the blocked state's.
	EpisodeContainer(
		background = episodeViewCustomization.blockedStateCustomization.background,
		modifier = modifier.size(48.dp),
	) {
		Image(
			painter = painterResource(id = episodeViewCustomization.blockedStateCustomization.blockBadgeResId),
			contentDescription = null,
			modifier = Modifier
				.align(Alignment.TopEnd)
				.then(
					if (needAnchorHint) {
						settings.overlayHintDelegate.getBlockedEpisodeHintAnchorModifier()
					} else {
						Modifier
					}
				),
		)

		Text(
			text = episodeTitle,
			modifier = Modifier.align(Alignment.Center),
			style = episodeViewCustomization.blockedStateCustomization.episodeNumberTextStyle,
		)
	}
}

@Composable
private fun PlayedEpisodeView(modifier: Modifier = Modifier) {

	val settings = LocalEpisodesSettings.current.customization
	val episodeViewCustomization = settings.episodeViewCustomization

	EpisodeContainer(
		background = episodeViewCustomization.playingStateCustomization.background,
		modifier = modifier.size(48.dp)
	) {
		// Padding of 16dp on each side inside the 48dp container leaves a 16dp square for the
		// indicator: 48 − 2 × 16 = 16.
		CurrentEpisodeAnimatedIndicator(
			modifier = Modifier
				.align(Alignment.Center)
				.padding(16.dp),
		)
	}
}


@Composable
private fun EpisodeBackgroundLayer(
	background: EpisodeViewBackground,
	shape: Shape,
	modifier: Modifier = Modifier,
) {
	// Resource and color backgrounds draw a layer. Any other kind, such as EmptyBackground, falls
	// to the empty branch and draws nothing.
	when (background) {
		is EpisodeViewBackground.ResourceBackground -> {
			// Crop fills the whole layer, and the clip trims the image to the container's shape.
			Image(
				painter = painterResource(id = background.bgResId),
				contentDescription = null,
				modifier = modifier.clip(shape), // clip to the shape
				contentScale = ContentScale.Crop,
			)
		}

		is EpisodeViewBackground.ColorBackground -> {
			// The brush is built whatever the number of colors, but it is used only when there are
			// two or more. With one or zero colors, no fill is drawn and only the border, if any,
			// shows. For example, the mock subscribed state with emptyList() draws just its yellow
			// border.
			val brush = Brush.verticalGradient(background.colors)

			val base = modifier
				.then(
					if (background.colors.size > 1) {
						Modifier.background(
							brush = brush,
							shape = shape
						)
					} else Modifier
				)
				.then(
					background.borderModifier ?: Modifier
				)

			Box(modifier = base)
		}

		else -> {}
	}
}

@Composable
private fun EpisodeContainer(
	background: EpisodeViewBackground,
	modifier: Modifier = Modifier,
	shape: Shape = CircleShape,
	alignment: Alignment = Alignment.Center,
	content: @Composable BoxScope.() -> Unit
) {

	// The Box's size comes from the caller's modifier. Every caller in this file passes
	// size(48.dp).
	Box(
		modifier = modifier,
		contentAlignment = alignment
	) {
		// matchParentSize makes the layer take the Box's size without taking part in its
		// measurement. Because it is the first child, it is drawn beneath the content.
		EpisodeBackgroundLayer(
			background = background,
			shape = shape,
			modifier = Modifier.matchParentSize()
		)

		content()
	}
}

/*  Mock data, for previews only  */

private val mockEpisodeCustomization = EpisodeViewCustomization(
	idleStateCustomization = IdleStateCustomization(
		background = ColorBackground(
			colors = listOf(Color.Red, Color.Magenta),
			borderModifier = Modifier.border(1.dp, Color.Yellow, CircleShape)
		),
		episodeNumberTextStyle = TextStyle.Default.copy(color = Color.White)
	),
	trailerStateCustomization = TrailerStateCustomization(
		background = ColorBackground(
			colors = listOf(Color.Red, Color.Magenta),
			borderModifier = Modifier.border(1.dp, Color.Yellow, CircleShape)
		),
		trailerIconResId = R.drawable.ic_trailer
	),
	playingStateCustomization = PlayingStateCustomization(
		background = ResourceBackground(R.drawable.button_bg_48),
		playingIconResId = R.drawable.ic_playing
	),
	blockedStateCustomization = BlockedStateCustomization(
		background = ColorBackground(
			colors = listOf(Color.Red, Color.Magenta),
			borderModifier = Modifier.border(1.dp, Color.Yellow, CircleShape)
		),
		blockBadgeResId = R.drawable.ic_lock_alert,
		episodeNumberTextStyle = TextStyle.Default.copy(color = Color.Blue)
	),
	subscribedStateCustomization = SubscribesStateCustomization(
		background = ColorBackground(
			colors = emptyList(),
			borderModifier = Modifier.border(1.dp, Color.Yellow, CircleShape)
		)
	)
)
/**
 * This copies the default feature settings and replaces only the customization, so the previews
 * show the mock styles above.
 */
private val mockSettings =
	EpisodesFeatureSettings.DEFAULT.copy(customization = EpisodesCustomization(episodeViewCustomization = mockEpisodeCustomization))

/**
 * An open, unwatched, unplayed episode takes the plain branch and shows 123 over the
 * red-to-magenta gradient with a yellow border.
 */
@Composable
@Preview(showBackground = true)
private fun UnblockedEpisodeViewPreview() {
	// The case composables read LocalEpisodesSettings, so each preview must provide it around
	// EpisodeView.
	CompositionLocalProvider(LocalEpisodesSettings provides mockSettings) {
		EpisodeView(
			episode = EpisodeVO(
				id = 0,
				type = EPISODE,
				number = 123,
				isPlayed = false,
				isWatched = false,
				trackStatus = open
			),
			Modifier.padding(0.dp)
		)
	}
}

/**
 * The episode's trackStatus is open, but the status argument is blocked, so the blocked look with
 * the lock badge is shown.
 */
@Composable
@Preview(showBackground = true)
private fun BlockedEpisodeViewPreview() {
	CompositionLocalProvider(LocalEpisodesSettings provides mockSettings) {
		EpisodeView(
			episode = EpisodeVO(
				id = 0,
				type = EPISODE,
				number = 123,
				isPlayed = false,
				isWatched = false,
				trackStatus = open
			),
			status = blocked,
			played = false
		)
	}
}

/**
 * played = true takes the first branch, so the status and episode fields do not affect what is
 * drawn.
 */
@Composable
@Preview(showBackground = true)
private fun PlayedEpisodeViewPreview() {
	CompositionLocalProvider(LocalEpisodesSettings provides mockSettings) {
		EpisodeView(
			episode = EpisodeVO(
				id = 0,
				type = EPISODE,
				number = 123,
				isPlayed = false,
				isWatched = false,
				trackStatus = open
			),
			status = open,
			played = true
		)
	}
}

/**
 * The type is TRAILER, so the trailer icon is shown and the number 0 is never displayed.
 */
@Composable
@Preview(showBackground = true)
private fun PlayedTrailerViewPreview() {
	CompositionLocalProvider(LocalEpisodesSettings provides mockSettings) {
		EpisodeView(
			episode = EpisodeVO(
				id = 0,
				type = TRAILER,
				number = 0,
				isPlayed = false,
				isWatched = false,
				trackStatus = open
			),
			status = open,
		)
	}
}
