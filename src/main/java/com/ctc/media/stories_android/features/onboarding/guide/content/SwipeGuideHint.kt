/*
 * Shows the feed swipe hint, a tooltip stacked above a looping swipe animation near the top center
 * of the screen. The hint ends through onClose, either when the tooltip is tapped or when the
 * SwipeAwareController from LocalSwipeAwareController reports a swipe.
 */
package com.ctc.media.stories_android.features.onboarding.guide.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.ctc.media.onboardingkit.guide.ui.DefaultOnboardingTooltip
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.features.onboarding.utils.LocalSwipeAwareController
import com.ctc.media.stories_android.features.onboarding.utils.SwipeAwareController

@Composable
fun SwipeGuideHint(
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The composition loads asynchronously and stays null until ready, so the animation draws
    // nothing at first.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.swipe)
    )

    val swipeAwareController = LocalSwipeAwareController.current
    // Keyed on Unit, so the listener is set once on entering composition and cleared on leaving,
    // not on each recomposition.
    DisposableEffect(Unit) {
        swipeAwareController.setListener(
            object : SwipeAwareController.Listener {
                override fun onSwipe() {
                    onClose()
                }
            }
        )

        onDispose {
            // Clearing the listener stops later swipes from calling onClose after the hint is
            // gone.
            swipeAwareController.setListener(null)
        }
    }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier.padding(top = 192.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DefaultOnboardingTooltip(
                text = stringResource(R.string.onboarding_feed_swipe_hint),
                onClick = onClose
            )
            // Padding is applied before size, so the box is 178dp wide with the 112dp animation at
            // its left. Centred in the column, this places the animation's centre 33dp left of the
            // tooltip's centre.
            Box(
                modifier = Modifier
                    .padding(end = 66.dp)
                    .size(112.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Plays 25% faster than authored and loops until the hint leaves composition.
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.fillMaxSize(),
                    speed = 1.25f,
                    iterations = LottieConstants.IterateForever
                )
            }
        }
    }
}
