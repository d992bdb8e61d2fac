/*
 * Draws the subscription-cancellation screen from a contract State and reports taps through
 * onEvent; it holds no screen data of its own beyond a haze state and a remembered layout
 * modifier. A cropped background pattern is registered as a haze source. The blurred form frame
 * drawn over it receives the same hazeState, which is what links the frame's blur to that pattern.
 * Tablets get a fixed-width frame centered in the screen, while phones get a full-width frame
 * pushed 96dp down from the top.
 */
package com.ctc.media.stories_android.features.subscription.cancellation

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.buttons.AppTextButton
import com.ctc.media.stories_android.core.composable.FormContentBlurFrameV2
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.designSystem
import com.ctc.media.stories_android.utils.getDuration
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.rememberHazeState

/**
 * The caller's modifier applies only to the outermost Box, and every inner element builds its own
 * modifier from scratch.
 */
@Composable
fun CancellationScreenContent(
    modifier: Modifier = Modifier,
    state: CancellationScreenContract.State,
    onEvent: (CancellationScreenContract.Event) -> Unit
) {
    // The same instance must reach both hazeSource on the pattern image and
    // FormContentBlurFrameV2, because the haze library ties a blur effect to its source through a
    // shared state.
    val hazeState = rememberHazeState()
    // The Context is read here only so getDuration can turn state.duration into display text.
    val context = LocalContext.current
    val designSystem = designSystem
    val isTabletDevice = designSystem.isTablet
    // The modifier is keyed on isTabletDevice, so it is rebuilt only when that flag flips. On
    // tablets the width is eight design columns with 16dp side padding and no top inset, since the
    // frame is centered. On phones the frame fills the width and starts 96dp down, overlapping the
    // lower part of the 160dp pattern.
    val contentModifier = remember(isTabletDevice) {
        if (isTabletDevice) {
            Modifier
                .width(designSystem.widthFromColumnCount(8).dp)
                .padding(horizontal = 16.dp)
        } else {
            Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 96.dp,
                    end = 16.dp
                )
        }
    }

    Box(
        modifier = modifier
            .background(color = StoriesTheme.colors.surface)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Crop fills the 160dp by full-width area without stretching, and the null
        // contentDescription keeps this decorative image out of accessibility.
        Image(
            painter = painterResource(id = R.drawable.bg_pattern),
            contentDescription = null,
            modifier = Modifier
                .height(160.dp)
                .fillMaxWidth()
                .hazeSource(state = hazeState),
            contentScale = ContentScale.Crop
        )

        // Here align is the outer Box's scope modifier, appended after the device-specific one:
        // Center for tablets, TopCenter for phones.
        FormContentBlurFrameV2(
            modifier = Modifier.then(contentModifier).align(
                if (isTabletDevice) Alignment.Center else Alignment.TopCenter
            ),
            hazeState = hazeState
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The three children are stacked in declaration order, so the crown is drawn over
                // the title. The Box takes the size of its largest child, which means the duration
                // text sits 18dp above the bottom edge of that area.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = stringResource(R.string.subscription_cancellation_title),
                        modifier = Modifier.fillMaxWidth(),
                        color = StoriesTheme.colors.textPrimary,
                        textAlign = TextAlign.Center,
                        style = StoriesTheme.typography.headers_h1
                    )
                    Image(
                        painter = painterResource(id = R.drawable.img_crown),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .size(198.dp)
                    )
                    Text(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 18.dp)
                            .fillMaxWidth(),
                        text = state.duration.getDuration(context),
                        color = StoriesTheme.colors.textSecondaryV2,
                        textAlign = TextAlign.Center,
                        style = StoriesTheme.typography.digits_d2
                    )
                }
                // state.endAt is passed as the format argument of the description string, and
                // padding() with no arguments adds no space.
                Text(
                    modifier = Modifier
                        .padding(),
                    text = stringResource(R.string.subscription_cancellation_description, state.endAt),
                    color = StoriesTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = StoriesTheme.typography.body_t1
                )
                VSpacer(24.dp)
                // Kotlin's uppercase() ignores the device locale, so both labels are uppercased
                // the same way everywhere.
                AppTextButton(
                    buttonText = stringResource(R.string.understandable).uppercase(),
                    onClick = { onEvent(CancellationScreenContract.Event.OnAcceptClick) }
                )
                VSpacer(24.dp)
                // Restore sends state.id with the event, whereas accept sends no data.
                AppTextButton(
                    buttonText = stringResource(R.string.resume_now).uppercase(),
                    onClick = { onEvent(CancellationScreenContract.Event.OnRestoreClick(state.id)) },
                    textOnly = true
                )
            }
        }
    }
}

@Preview
@Composable
private fun CancellationScreenPreview() {
    StoriesAndroidTheme {

    }
}
