/*
 * Draws the overlay's playback controls: a timeline bar, a position and duration readout beneath
 * it, and a subtitles button. Every user action becomes a ProjectContract.ProjectEvent passed to
 * onEvent, so the caller owns all playback state. The UI only reflects timelineInfo and
 * hasSubtitles. A ConstraintLayout places the readout and button relative to the timeline, and the
 * text style comes from LocalProjectSettings.
 */
package com.ctc.media.sdk.projects.ui.overlay

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.ctc.media.sdk.R
import com.ctc.media.sdk.projects.feature.LocalProjectSettings
import com.ctc.media.sdk.projects.ui.ProjectContract
import com.ctc.media.sdk.projects.ui.TimelineInfo
import com.ctc.media.sdk.utils.HSpacer
import com.ctc.media.sdk.utils.toTimerString

@Composable
internal fun OverlayTimeline(
    timelineInfo: TimelineInfo,
    hasSubtitles: Boolean,
    onEvent: (ProjectContract.ProjectEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    val setting = LocalProjectSettings.current
    ConstraintLayout(modifier = modifier) {
        val (playButton, timeline, timer, subtitles) = createRefs()
        // A press reports TimeLinePressed(true, value) and a tap reports ChangeTimeline. Each drag
        // update and the drag end both emit SeekTo, so the last seek carries the final position.
        TimelineComponent(
            timelineInfo = timelineInfo,
            onPress = {
                onEvent(ProjectContract.ProjectEvent.TimeLinePressed(true, it))
            },
            onDrag = {
                onEvent(ProjectContract.ProjectEvent.SeekTo(it))
            },
            onTap = {
                onEvent(ProjectContract.ProjectEvent.ChangeTimeline(it))
            },
            onDragEnd = {
                onEvent(ProjectContract.ProjectEvent.SeekTo(it))
            },
            modifier = Modifier.constrainAs(timeline) {
                top.linkTo(playButton.top)
                bottom.linkTo(playButton.bottom)
                start.linkTo(parent.start, margin = 8.dp)
                end.linkTo(parent.end)
                // fillToConstraints stretches the bar across the span between the 8dp start margin
                // and the parent end, rather than sizing it to its content.
                width = Dimension.fillToConstraints
            }
        )
        Row(
            modifier = Modifier
                .constrainAs(timer) {
                    start.linkTo(timeline.start)
                    // The readout sits 20dp below the timeline, flush with its start edge, so it
                    // follows the bar if the margin changes.
                    top.linkTo(timeline.bottom, margin = 20.dp)
                },
            verticalAlignment = Alignment.Top
        ) {
            // The current position is full white, while the separator and total duration are drawn
            // at half alpha.
            Text(
                text = timelineInfo.position.toTimerString(),
                color = Color.White,
                style = setting.timeLineTextStyle
            )
            HSpacer(width = 8)
            Text(
                text = "/",
                color = Color.White.copy(alpha = 0.5f),
                style = setting.timeLineTextStyle
            )
            HSpacer(width = 8)
            Text(
                text = timelineInfo.duration.toTimerString(),
                color = Color.White.copy(alpha = 0.5f),
                style = setting.timeLineTextStyle
            )
        }
        // Linking both top and bottom to the timer row centres this 24dp button vertically on the
        // readout, and its end is pinned to the parent end.
        Box(
            modifier = Modifier
                .size(size = 24.dp)
                .constrainAs(subtitles) {
                    top.linkTo(timer.top)
                    bottom.linkTo(timer.bottom)
                    end.linkTo(parent.end)
                }
                .clickable { onEvent(ProjectContract.ProjectEvent.LanguageSettings) },
            contentAlignment = Alignment.Center
        ) {
            // The tint drops to half alpha when hasSubtitles is false. The click still emits
            // LanguageSettings in both cases.
            Image(
                painter = painterResource(R.drawable.ic_subs),
                contentDescription = null,
                colorFilter = ColorFilter.tint(color = if (hasSubtitles) Color.White else Color.White.copy(alpha = 0.5f))
            )
        }
    }
}
