/*
 * Draws an ad player overlay from an AdSdkOverlayState and forwards the user's taps to the state's
 * VastViewOverlayListener. The top column shows the title, an optional time, a close button and an
 * optional erid line. A bottom constraint layout holds an optional open-ad plate and the skip
 * plate, and the centre shows either a progress indicator or a play icon. Every listener call goes
 * through a safe call, so with a null listener taps do nothing. The component keeps no state of
 * its own and reads everything from state on each recomposition.
 */
package com.ctc.media.stories_android.features.advert.overlay.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.ctc.media.stories_android.R
import com.ctc.media.sdk.ProgressIndicator
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.features.advert.overlay.AdSdkOverlayState
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesColor
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import ru.lorveren.ctc_android_adsdk.adSettings.VastViewGoToContext
import ru.lorveren.ctc_android_adsdk.adSettings.VastViewOverlayListener

@Composable
fun AdSdkOverlayComponent(
    state: AdSdkOverlayState,
    modifier: Modifier = Modifier
) {
    // The clickable comes before both paddings, so the padded 40/32/16 dp margins also take taps.
    // Taps that no child clickable consumes call onPlay.
    Box(
        modifier = modifier
            .noRippleClickable {
                // There is no check of isPlaying here, so onPlay fires even while the ad is
                // already playing.
                state.listener?.onPlay()
            }
            .padding(top = 40.dp, bottom = 32.dp)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the title all width left after the time, spacer and close icon.
                // A long title is ellipsized to one line instead of pushing the icon off screen. A
                // null title falls back to the default string resource.
                Text(
                    text = state.title ?: stringResource(R.string.default_advert_title),
                    modifier = Modifier.weight(1f),
                    color = StoriesTheme.colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = StoriesTheme.typography.t1
                        .copy(shadow = Shadow(color = StoriesColor.default.black45, offset = Offset(1f, 1f)))
                )
                // The bullet and time appear only for a non-null time, which also smart-casts
                // state.time to String for the second Text. An empty time string still shows the
                // bullet.
                if (state.time != null) {
                    Text(
                        text = " • ",
                        color = StoriesTheme.colors.textPrimary,
                        style = StoriesTheme.typography.t1
                            .copy(shadow = Shadow(color = StoriesColor.default.black45, offset = Offset(1f, 1f)))
                    )
                    Text(
                        text = state.time,
                        color = StoriesTheme.colors.textPrimary,
                        style = StoriesTheme.typography.t1
                            .copy(shadow = Shadow(color = StoriesColor.default.black45, offset = Offset(1f, 1f)))
                    )
                }
                // The 8 dp gap stays even when the close icon is hidden.
                Spacer(modifier = Modifier.width(8.dp))
                if (state.canClose) {
                    // widthIn(min = 32.dp) makes the close icon's tap area at least 32 dp wide
                    // even if the drawable is narrower.
                    Image(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier
                            .widthIn(min = 32.dp)
                            .noRippleClickable {
                                state.listener?.onClose()
                            }
                    )
                }
            }
            // A null or empty token hides the whole erid line, so the formatted resource never
            // gets a missing argument. The text is drawn at half alpha.
            if (!state.eridToken.isNullOrEmpty()) {
                Text(
                    text = stringResource(R.string.erid_value, state.eridToken),
                    color = StoriesTheme.colors.textPrimary.copy(alpha = .5f),
                    style = StoriesTheme.typography.t1
                        .copy(shadow = Shadow(color = StoriesColor.default.black45, offset = Offset(1f, 1f)))
                )
            }
        }

        ConstraintLayout(modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter)) {
            // Both refs are created even when the open-ad plate is not shown. The skip plate
            // always uses skipRef, so the open plate's end link stays valid.
            val (openAdRef, skipRef) = createRefs()

            if (state.canGoto) {
                OverlayPlate(
                    text = state.openAdTitle ?: stringResource(R.string.default_advert_link_text),
                    modifier = Modifier
                        .constrainAs(openAdRef) {
                            // With a bias of 0 the plate sits at the start when there is spare
                            // room. preferredWrapContent wraps the text but shrinks to fit between
                            // the parent start and 16 dp before the skip plate.
                            horizontalBias = 0f
                            start.linkTo(parent.start)
                            end.linkTo(skipRef.start, margin = 16.dp)
                            width = Dimension.preferredWrapContent
                        }
                        .noRippleClickable {
                            state.listener?.onGoto(context = VastViewGoToContext.Label)
                        }
                )
            }
            // The skip plate is always drawn and only receives canSkip for its look. Taps are
            // ignored at the call site until canSkip becomes true.
            SkipOverlayPlate(
                state.canSkip,
                modifier = Modifier
                    .constrainAs(skipRef) {
                        end.linkTo(parent.end, margin = 16.dp)
                    }
                    .noRippleClickable {
                        if (state.canSkip) {
                            state.listener?.onSkip()
                        }
                    }
            )
        }

        // The spinner and the play icon below are mutually exclusive: the icon needs isLoading to
        // be false. For example, with isLoading=false and isPlaying=false only the play icon
        // shows.
        if (state.isLoading) {
            ProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }

        if (!state.isLoading && !state.isPlaying) {
            Image(
                painter = painterResource(id = R.drawable.ic_lenta_play), contentDescription = null,
                modifier = Modifier.align(alignment = Alignment.Center)
            )
        }
    }
}

/**
 * The preview passes a listener whose methods are all empty, so taps in the preview do nothing.
 * Fields not given here use the constructor defaults of AdSdkOverlayState.
 */
@Preview
@Composable
private fun AdSdkOverlayComponentPreview() {
    StoriesAndroidTheme {
        AdSdkOverlayComponent(
            state = AdSdkOverlayState(
                isPlaying = false,
                canSkip = true,
                title = "Title",
                time = "5 sec",
                eridToken = "2STfeGy91AJ",
                listener = object : VastViewOverlayListener {
                    override fun onGoto(context: VastViewGoToContext) {}
                    override fun onSkip() {}
                    override fun onClose() {}
                    override fun onResume() {}
                    override fun onPause() {}
                    override fun onFullscreen() {}
                    override fun onPlay() {}
                    override fun onSound() {}
                    override fun onMuted() {}
                },
            )
        )
    }
}
