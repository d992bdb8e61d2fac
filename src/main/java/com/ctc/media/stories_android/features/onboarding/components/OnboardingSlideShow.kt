/*
 * Shows the item's image resources as a full-size, cropped slideshow that moves to the next image
 * every delaySeconds with a cross-fade. A coroutine loop keeps raising a remembered counter, and
 * AnimatedContent picks the image as the counter modulo the image count.
 */
package com.ctc.media.stories_android.features.onboarding.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.zIndex
import com.ctc.media.stories_android.features.onboarding.config.OnboardingSlideItem
import kotlinx.coroutines.delay

@Composable
fun OnboardingSlideShow(
    item: OnboardingSlideItem.SlideShow,
    currentAlpha: Float,
    nextAlpha: Float,
    delaySeconds: Int,
    modifier: Modifier = Modifier,
) {
    // The counter is never reset; the modulo wraps it when drawing, so with 3 images a count of 4
    // shows image 1.
    val index = remember { mutableIntStateOf(0) }

    val images = item.images

    // The constant key starts this loop once and keeps the first delaySeconds value; the loop is
    // cancelled when the composable leaves composition.
    LaunchedEffect("slideShow") {
        while (true) {
            delay(delaySeconds * 1000L)
            index.intValue = index.intValue + 1
        }
    }

    // An empty image list makes the modulo throw ArithmeticException. Each image is drawn with
    // currentAlpha and goes on top when currentAlpha is at least nextAlpha.
    AnimatedContent(
        targetState = index.intValue % images.size,
        transitionSpec = {
            fadeIn(animationSpec = tween(delayMillis = 150)) togetherWith
                    fadeOut(animationSpec = tween(durationMillis = 300, delayMillis = 150))
        },
        modifier = modifier
    ) { targetIndex ->
        Image(
            painter = painterResource(images[targetIndex]),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { this.alpha = currentAlpha }
                .zIndex(if (currentAlpha >= nextAlpha) 1f else 0f),
            contentScale = ContentScale.Crop
        )
    }
}
