/*
 * Draws a media seek bar: a thin track showing buffered and played parts, a round thumb placed by
 * the current position, and a full-width 24dp touch strip that turns taps and horizontal drags
 * into new positions. Touch x values are turned from pixels into dp and passed to positionAt. It
 * clamps them to the bar width, scales them by duration and returns a copy of the newest
 * TimelineInfo with only position replaced. Callbacks receive that copy; the thumb and track move
 * only when a new TimelineInfo is passed back in.
 */
package com.ctc.media.sdk.projects.ui.overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

import com.ctc.media.sdk.projects.ui.TimelineInfo

/**
 * Constant key, so the drag coroutine is not restarted on recomposition; the newest duration
 * reaches it through currentTimelineInfo instead.
 */
private const val pointerInputDragKey = "Drag"

/**
 * Constant key for the tap coroutine, for the same reason as the drag key.
 */
private const val pointerInputTapKey = "Tap"

/**
 * A timeline and progress bar.
 */
@Composable
fun TimelineComponent(
    timelineInfo: TimelineInfo,
    onPress: (info: TimelineInfo) -> Unit,
    onTap: (info: TimelineInfo) -> Unit,
    onDrag: (info: TimelineInfo) -> Unit,
    onDragEnd: (info: TimelineInfo) -> Unit,
    modifier: Modifier = Modifier,
) {
    val bulletDraggableAreaSize = 24.dp
    val density = LocalDensity.current
    // Gesture handlers outlive recompositions, so they read TimelineInfo through this state to see
    // the newest duration.
    val currentTimelineInfo = rememberUpdatedState(timelineInfo)
    BoxWithConstraints(modifier) {
        // The thumb's left edge in dp during a drag. It starts half the touch area to the left, so
        // adding 12dp gives the finger's x. It is not clamped here; positionAt does the clamping.
        val dragOffset = remember { mutableStateOf(-(bulletDraggableAreaSize / 2)) }

        // With no positive duration the thumb is hidden, which also avoids dividing by zero.
        if (timelineInfo.duration > 0) {
            TimelineBullet(modifier = Modifier.offset {
                // Integer percent, so the thumb moves in 1% steps: position 30000 of 60000 gives
                // 50.
                val percentage = (timelineInfo.position * 100 / timelineInfo.duration).toFloat()
                // Centers the 24dp thumb on that point: 50% of a 300dp bar is 150dp, minus 12
                // gives 138dp, which roundToPx turns into pixels.
                val bulletPosition = percentage * maxWidth / 100f - bulletDraggableAreaSize / 2
                IntOffset(
                    x = bulletPosition.roundToPx(),
                    y = 0,
                )
            })
        }
        Timeline(
            info = timelineInfo,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterStart)
        )
        val tapModifier = Modifier
            .fillMaxWidth()
            .height(bulletDraggableAreaSize)
        val tapHandler = PointerInputEventHandler {
            detectTapGestures(onTap = { offset ->
                onTap(positionAt(currentTimelineInfo, with(density) { offset.x.toDp() }.value))
            })
        }
        val tapPointer = tapModifier.pointerInput(pointerInputTapKey, block = tapHandler)
        val dragHandler = PointerInputEventHandler {
            // Drag start reports onPress at the touch point. Each move adds the horizontal delta
            // and reports onDrag, and onDragEnd reports the last position again.
            detectDragGestures(
                onDragStart = { offset ->
                    dragOffset.value = with(density) { offset.x.toDp() } - bulletDraggableAreaSize / 2
                    onPress(positionAt(currentTimelineInfo, (dragOffset.value + bulletDraggableAreaSize / 2).value))
                },
                onDragEnd = {
                    onDragEnd(positionAt(currentTimelineInfo, (dragOffset.value + bulletDraggableAreaSize / 2).value))
                },
                onDrag = { change, dragAmount ->
                    change.consume()
                    dragOffset.value += with(density) { dragAmount.x.toDp() }
                    onDrag(positionAt(currentTimelineInfo, (dragOffset.value + bulletDraggableAreaSize / 2).value))
                },
            )
        }
        // Empty box that receives the tap and drag input.
        Box(modifier = tapPointer.pointerInput(pointerInputDragKey, block = dragHandler))
    }
}

@Composable
private fun Timeline(info: TimelineInfo, modifier: Modifier = Modifier) {
    // Both values are integer percents, or 0 when duration is not positive; divided by 100f they
    // become widths for fillMaxWidth.
    val bufferFraction = calculateFraction(info, info.bufferPosition)
    val positionFraction = calculateFraction(info, info.position)
    Box(
        modifier = modifier
            .height(2.dp)
            .background(color = Color.White.copy(alpha = 0.15f), shape = CircleShape)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(bufferFraction / 100f)
                .fillMaxHeight()
                .background(color = Color.White.copy(alpha = 0.15f), shape = CircleShape)
        )
        // Drawn after the buffered part, so the played part sits on top of it.
        Box(
            modifier = Modifier
                .fillMaxWidth(positionFraction / 100f)
                .fillMaxHeight()
                .background(color = Color.White, shape = CircleShape)
        )
    }
}

/**
 * Example: 30000 of 60000 gives 50, while 30 of 61223 truncates to 0.
 */
private fun calculateFraction(info: TimelineInfo, position: Long): Long =
    (info.duration.takeIf { it > 0 }?.let { duration -> position * 100 / duration } ?: 0L)

@Composable
private fun TimelineBullet(modifier: Modifier = Modifier) {
    // 24dp matches bulletDraggableAreaSize, which the centering offset relies on; the 6dp dot is
    // centered inside it.
    Box(
        modifier = modifier
            .size(24.dp),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .size(6.dp)
                .background(color = Color.White, shape = CircleShape)
        )
    }
}

@Preview
@Composable
private fun TimelineComponentPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        TimelineComponent(
            timelineInfo = TimelineInfo(30, 66, 61223),
            onPress = {},
            onTap = {},
            onDragEnd = {},
            onDrag = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
}

private fun BoxWithConstraintsScope.positionAt(
    currentTimelineInfo: State<TimelineInfo>,
    offsetX: Float
): TimelineInfo {
    // Maps an x offset in dp, clamped to the bar width, to a timeline position.
    val indicatorDp = Dp(offsetX).coerceIn(0.dp, maxWidth)
    // Example: on a 300dp bar, x 150 with duration 60000 gives 30000, and x -20 clamps to 0. A
    // zero-width bar gives NaN, which toLong turns into 0.
    return currentTimelineInfo.value.copy(
        position = (currentTimelineInfo.value.duration * (indicatorDp.value / maxWidth.value)).toLong()
    )
}
