/*
 * Plays a Lottie preloader animation that fills its bounds, slowed to 0.8 of normal speed, and
 * marks that area as a haze blur source.
 */
package com.ctc.media.stories_android.features.rewards

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource

@Composable
private fun PreloaderLottie(
    hazeState: HazeState,
    preloaderLottieComposition: LottieCompositionResult
) {
    // The composition's value is null until loading finishes, and nothing is drawn until then.
    LottieAnimation(
        composition = preloaderLottieComposition.value,
        modifier = Modifier
            .fillMaxSize()
            .hazeSource(hazeState),
        speed = 0.8f
    )
}
