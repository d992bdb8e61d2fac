/*
 * Shows a loading button: AppButton gets a no-op lambda and false, and its content is a
 * pulsating-dot indicator centered across the button's full width.
 */
package com.ctc.media.stories_android.core.composable.buttons

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.spr.jetpack_loading.components.indicators.PulsatingDot

@Composable
fun AppLoaderButton(
    modifier: Modifier = Modifier,
    color: Color = Color.White
) {
    // PulsatingDot takes radius and padding as pixel floats, so the dp sizes are converted with
    // the current density; at density 2.0, 6dp becomes 12px and 4dp becomes 8px.
    val pulsatingDotSize = with(LocalDensity.current) { 6.dp.toPx() }
    val pulseingDotSpace = with(LocalDensity.current) { 4.dp.toPx() }
    AppButton({ }, modifier, false) {
        // Taking the full width lets contentAlignment center the dots horizontally, while
        // align(CenterVertically) centers the box vertically in the row-scoped content slot.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterVertically),
            contentAlignment = Alignment.Center
        ) {
            PulsatingDot(
                color = color,
                radius = pulsatingDotSize,
                padding = pulseingDotSpace,
                animationLimit = 0.25f
            )
        }
    }

}
