/*
 * Shows a centered progress indicator while loading is true and the caller's content otherwise,
 * cross-fading between the two whenever the flag flips.
 */
package com.ctc.media.stories_android.uikit.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ctc.media.sdk.ProgressIndicator

@Composable
fun AnimatedScreenLoading(
    loading: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Content leaves composition once a fade-out finishes, so state it keeps with remember is not
    // kept across a loading phase.
    AnimatedContent(
        modifier = modifier,
        targetState = loading,
        transitionSpec = {
            fadeIn(animationSpec = tween(1000)) togetherWith
                fadeOut(animationSpec = tween(1000))
        },
        label = "",
    ) { isLoading ->
        if (isLoading) {
            // Filling all available space lets the 32 dp indicator center in the whole area rather
            // than shrink to its own size.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                ProgressIndicator(Modifier.size(32.dp))
            }
        } else {
            content()
        }
    }
}
