/*
 * Draws a soft grey glow sized from the design system's column grid, meant to sit behind cover
 * art.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile.viewinghistory.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.uikit.designSystem

@Composable
fun CoverGlowEffect(modifier: Modifier = Modifier) {
    // For example, if two columns come to 300dp, aspectRatio(.7f) makes the box about 428.6dp tall
    // (300 / 0.7). With the Unbounded edge treatment, the 128dp blur can spread past those bounds.
    val width = designSystem.widthFromColumnCount(2).dp
    Box(
        modifier = modifier
            .blur(radius = 128.dp, edgeTreatment = BlurredEdgeTreatment.Unbounded)
            .width(width)
            .aspectRatio(.7f)
            .background(Color(0xFF353535)),
    )
}
