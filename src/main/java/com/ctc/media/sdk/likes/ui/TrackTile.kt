/*
 * Draws a track's cover as a tappable tile two design-system columns wide, with a press animation,
 * a darkening gradient and a badge from the likes settings. A press flag set by the tap detector
 * drives two animated values, scale and alpha, which shrink and fade the whole tile while the
 * pointer is down. The cover image is chosen from the track's gallery for the tile width, with a
 * bundled placeholder as the fallback.
 */
package com.ctc.media.sdk.likes.ui

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.ctc.media.sdk.R
import com.ctc.media.sdk.favorites.models.domain.TrackName
import com.ctc.media.sdk.favorites.models.domain.TrackVM
import com.ctc.media.sdk.likes.feature.LocalLikesSettings
import com.ctc.media.sdk.utils.chooseImage

@Composable
fun TrackCover(
    track: TrackVM,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val settings = LocalLikesSettings.current
    // The design system's width for two columns is taken as a dp count, and the tile, the image
    // and the gradient all share it so they line up.
    val width: Dp = Dp(settings.designSystemProvider().widthFromColumnCount(2).toFloat())
    var isPressed by remember { mutableStateOf(false) }
    // While pressed the tile eases from full size to 0.95 over 150 ms, and eases back the same way
    // on release.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.95f else 1f,
        animationSpec = tween(durationMillis = 150, easing = EaseInOut),
        label = "scale"
    )
    // Opacity follows the same 150 ms timing, dropping to 0.8 while pressed, so both effects move
    // together.
    val alpha by animateFloatAsState(
        targetValue = if (isPressed) 0.8f else 1f,
        animationSpec = tween(durationMillis = 150, easing = EaseInOut),
        label = "alpha"
    )
    Box(
        modifier = modifier
            .width(width)
            .scale(scale)
            .alpha(alpha)
            // Keyed on the track, so a slot that comes to show another track taps through to it.
            .pointerInput(track) {
                // onPress runs for every press, and tryAwaitRelease returns whether the pointer
                // lifts or the gesture is cancelled, so the flag is reset in both cases; onClick
                // fires only through onTap, on a completed tap.
                detectTapGestures(
                    // Keep the pressed state while the pointer is down
                    onPress = {
                        isPressed = true
                        tryAwaitRelease()
                        isPressed = false
                    },
                    onTap = { onClick() }
                )
            },
        contentAlignment = Alignment.TopStart,
    ) {
        val item = chooseImage(track.gallery, width)
        // A null image or a null url falls back to the placeholder resource, so the model is
        // either the chosen url or a drawable id.
        val url = item?.url ?: R.drawable.placeholder
        AsyncImage(
            model = url,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .width(width)
                .padding(bottom = 16.dp)
                .aspectRatio(0.70f)
                .clip(RoundedCornerShape(8.dp)),
        )
        // Dark gradient over the lower half of the cover
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .width(width)
                .aspectRatio(0.70f)
                .padding(bottom = 16.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(
                    Brush.verticalGradient(
                        0.5f to Color(0x121218),
                        1f to Color(0xFF121218),
                    )
                ),
        )
        // The badge is laid out last, so it draws over the image and gradient, centred at the
        // bottom, and the customization decides its content from the track name.
        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
            settings.customization.contentCustomization.badge(track.trackName)
        }
    }
}

@Preview
@Composable
private fun TrackPreview() {
    // The preview passes an empty gallery and a trailing lambda as onClick that does nothing when
    // tapped.
    val vm = TrackVM(0, "Жесткий челябинск из новосибирска", TrackName.Trailer, "", emptyList(), "")
    TrackCover(vm) {}
}
