/*
 * Stand-in for jetpack-loading's PulsatingDot, which no registry serves (JitPack only): a small
 * working loading indicator, a dot of [radius] that grows to [animationLimit] times its size and
 * back.
 */
package com.spr.jetpack_loading.components.indicators

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun PulsatingDot(color: Color, radius: Float, padding: Float, animationLimit: Float) {
    val scale by rememberInfiniteTransition(label = "pulse").animateFloat(
        initialValue = 1f,
        targetValue = animationLimit,
        animationSpec = infiniteRepeatable(tween(600), RepeatMode.Reverse),
        label = "scale",
    )
    Canvas(modifier = Modifier.padding(padding.dp).size((radius * 2 * animationLimit).dp)) {
        drawCircle(color = color, radius = radius * scale * density)
    }
}
