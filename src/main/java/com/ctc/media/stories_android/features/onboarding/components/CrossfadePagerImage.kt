/*
 * Crossfades the pager's backgrounds by drawing the settled page's visual and, during a drag, the
 * neighbouring page's image over it. Each frame reads the pager's current page and offset
 * fraction, and derives from them the neighbour and both opacities; the pager itself is driven
 * elsewhere.
 */
package com.ctc.media.stories_android.features.onboarding.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.zIndex
import com.ctc.media.stories_android.features.onboarding.config.OnboardingSlideItem
import kotlin.math.abs
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

/**
 * Displays images for a pager, crossfading between adjacent pages in real time
 * as the user drags. [OnboardingSlideItem.SlideShow] items render using [OnboardingSlideShow];
 * [OnboardingSlideItem.Image] items render as a static image.
 */
@Composable
fun CrossfadePagerImage(
    items: List<OnboardingSlideItem>,
    pagerState: PagerState,
    modifier: Modifier = Modifier
) {
    // Resolves one drawable per item, and a slideshow contributes only its first image, which is
    // what appears when it is the incoming neighbour; first() throws if a slideshow has no images.
    val imageIds = items.map { item ->
        when (item) {
            is OnboardingSlideItem.Image -> item.imageResId
            is OnboardingSlideItem.SlideShow -> item.images.first()
        }
    }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        val page = pagerState.currentPage
        val offset = pagerState.currentPageOffsetFraction
        // A positive offset means moving toward the next page. Clamping at either end makes the
        // target equal the current page, so no second image is drawn there.
        val targetPage = when {
            offset > 0f -> (page + 1).coerceAtMost(imageIds.lastIndex)
            offset < 0f -> (page - 1).coerceAtLeast(0)
            else -> page
        }
        // Example: page 2 with offset 0.3 gives target 3, current alpha 0.7 and target alpha 0.3;
        // the two always sum to 1.
        val pageAlpha = 1f - abs(offset)
        val targetAlpha = abs(offset)

        // Indexes items directly, so the pager's page count must not exceed the items list size.
        val currentItem = items[page]
        if (currentItem is OnboardingSlideItem.SlideShow) {
            OnboardingSlideShow(
                item = currentItem,
                currentAlpha = pageAlpha,
                nextAlpha = targetAlpha,
                delaySeconds = currentItem.switchDelaySeconds,
                modifier = Modifier
            )
        } else {
            // The more opaque layer is drawn on top; at exactly 0.5 each, the current page wins
            // because this check uses >= while the target's uses >.
            Image(
                painter = painterResource(imageIds[page]),
                contentDescription = null,
                modifier = Modifier
                    .matchParentSize()
                    .graphicsLayer { this.alpha = pageAlpha }
                    .zIndex(if (pageAlpha >= targetAlpha) 1f else 0f),
                contentScale = ContentScale.Crop
            )
        }
        if (targetPage != page) {
            Image(
                painter = painterResource(imageIds[targetPage]),
                contentDescription = null,
                modifier = Modifier
                    .matchParentSize()
                    .graphicsLayer { this.alpha = targetAlpha }
                    .zIndex(if (targetAlpha > pageAlpha) 1f else 0f),
                contentScale = ContentScale.Crop
            )
        }
    }
}
