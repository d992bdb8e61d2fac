/*
 * Builds three Compose toolbar rows: a back arrow followed by a title, a centered-title row whose
 * start and end slots can be supplied or left to defaults, and a row that fades in a surface
 * background and a bottom hairline as an attached scroll state moves. The animated row turns the
 * scroll position into a 0–1 progress value. It animates the background alpha toward that value
 * and reads the raw value for the divider. Two previews render the first two rows inside the app
 * theme.
 */
package com.ctc.media.stories_android.uikit.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.HSpacer
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme

/**
 * Back arrow plus title that fills the rest of the width; the back tap is forwarded to onClick.
 */
@Composable
fun StoriesToolbar(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // clickable comes after padding in the chain, so only the icon bounds react to taps, not
        // the surrounding 16 dp padding.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_back),
            contentDescription = "Back button",
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 8.dp, bottom = 16.dp)
                .clickable { onClick() },
            tint = StoriesTheme.colors.textPrimary
        )

        // No maxLines is set here, so a long title wraps onto further lines instead of being cut
        // to one.
        Text(
            modifier = Modifier
                .padding(end = 16.dp)
                .fillMaxWidth(),
            text = text,
            style = StoriesTheme.typography.h1,
            color = StoriesTheme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis
        )

    }
}


/**
 * Centered-title toolbar whose start and end content depend on the two slots and isCompact;
 * onBackClick is used only by the default back icon.
 */
@Composable
fun StoriesToolbarV2(
    modifier: Modifier = Modifier,
    text: String,
    isCompact: Boolean = false,
    navigationIcon: @Composable ( () -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    onBackClick: () -> Unit = {}
) {
    // Starts at 1, and while it stays 1 the title uses headers_h1; any other value switches it to
    // medium.
    val state = remember { mutableIntStateOf(1) }
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // Slot choice: no slot and not compact shows the default back icon, no slot and compact
        // shows nothing, and a supplied slot is always rendered as given.
        if(navigationIcon == null && !isCompact){
            Icon(
                painter = painterResource(id = R.drawable.ic_back_v2),
                contentDescription = "Back button",
                modifier = Modifier
                    .clickable { onBackClick.invoke() },
                tint = Color.Unspecified,
            )
        } else if (navigationIcon == null && isCompact) {

        } else if (navigationIcon != null) {
            navigationIcon()
        }

        // weight(1f) gives the title all width left after the start and end content, and centers
        // the text inside it, wrapping to at most two lines.
        Text(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .weight(1f),
            text = text,
            style = if(state.intValue == 1) StoriesTheme.typography.headers_h1 else StoriesTheme.typography.medium,
            color = StoriesTheme.colors.white,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            textAlign = TextAlign.Center
        )

        // The same three-way choice on the end side; the default is a 32 dp spacer, not an icon.
        if (trailingIcon == null && !isCompact) {
            HSpacer(32.dp)
        } else if (trailingIcon == null && isCompact) {

        } else if (trailingIcon != null){
            trailingIcon()
        }
    }
}

/**
 * Toolbar whose background and divider strengthen as listState scrolls. It pads itself below the
 * status bar, and isCompact only changes the title style here.
 */
@Composable
fun StoriesToolbarWithAnimate(
    text: String,
    navigationIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    modifier: Modifier = Modifier,
    listState: ScrollableState,
    isCompact: Boolean = false,
    onBackClick: () -> Unit
) {
    // Рассчитываем прогресс скролла (от 0.0 до 1.0)
    val scrollProgress by remember {
        derivedStateOf {
            // Lazy lists and grids count only the offset inside the first item and report 100 once
            // any later item is first. An offset of 40 gives 0.4, and index 2 gives 1.0.
            // ScrollState uses its pixel value, so 250 clamps to 1. Any other ScrollableState
            // gives 0, which leaves the bar transparent.
            val scrolledPx = when (listState) {
                is LazyListState -> if (listState.firstVisibleItemIndex <= 0) {
                    listState.firstVisibleItemScrollOffset.toFloat()
                } else 100f
                is LazyGridState -> if (listState.firstVisibleItemIndex <= 0) {
                    listState.firstVisibleItemScrollOffset.toFloat()
                } else 100f
                is ScrollState -> listState.value.toFloat()
                else -> 0f
            }
            (scrolledPx / 100f).coerceIn(0f, 1f)
        }
    }

    // The target tops out at 0.98, so the background never becomes fully opaque. The 150 ms linear
    // tween smooths sudden jumps such as 0 to 1.
    val alphaProgress by animateFloatAsState(
        targetValue = scrollProgress * 0.98f,
        animationSpec = tween(durationMillis = 150, easing = LinearEasing)
    )

    // background and drawBehind come before statusBarsPadding, so the fill and the divider cover
    // the status bar area too. The caller's modifier applies inside that padding.
    Row(
        modifier = Modifier
            .background(color = StoriesTheme.colors.surface.copy(alphaProgress))
            .drawBehind {
                val strokeDp = 1.dp
                val strokePx = strokeDp.toPx()
                // Moving up by half the stroke keeps the line inside the bounds. With a height of
                // 80 px and a 2 px stroke, y is 79, so the line spans 78 to 80.
                val y = size.height - (strokePx / 2)
                // The divider reads scrollProgress directly rather than the animated value, and
                // its alpha reaches at most 0.05.
                drawLine(
                    color = Color.White.copy(alpha = scrollProgress * 0.05f),
                    start = Offset(0f, y),
                    end = Offset(size.width, y),
                    strokeWidth = strokePx
                )
            }
            .statusBarsPadding()
            .then(modifier)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Unlike StoriesToolbarV2, a missing slot always falls back to the default icon or spacer,
        // whatever isCompact is.
        if (navigationIcon == null) {
            Icon(
                painter = painterResource(id = R.drawable.ic_back_v2),
                contentDescription = "Back button",
                modifier = Modifier.clickable { onBackClick.invoke() },
                tint = StoriesTheme.colors.white
            )
        } else {
            navigationIcon()
        }

        Text(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .weight(1f),
            text = text,
            style = if (isCompact) StoriesTheme.typography.medium else StoriesTheme.typography.headers_h1,
            color = StoriesTheme.colors.white,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            textAlign = TextAlign.Center
        )

        if (trailingIcon == null) {
            HSpacer(32.dp)
        } else {
            trailingIcon()
        }
    }
}

@Preview(
    showBackground = true,
    device = "spec:width=1920px,height=1920px,dpi=160",
)
@Composable
fun StoriesToolbarPreview(
    modifier: Modifier = Modifier
) {
    StoriesAndroidTheme() {
        // The trailing lambda is the onClick argument, left empty for the preview.
        StoriesToolbar(
            modifier = Modifier,
            text = "Title"
        ) {}
    }
}

@Preview(
    showBackground = true,
    device = "spec:width=1920px,height=144px,dpi=160",
)

@Composable
fun StoriesToolbarV2Preview(
    modifier: Modifier = Modifier
) {
    StoriesAndroidTheme() {
        // Passing empty slots replaces both the default back icon and the 32 dp spacer, so only
        // the title is shown.
        StoriesToolbarV2(
            modifier = Modifier.background(color = StoriesTheme.colors.menuBackground),
            text = "Title",
            navigationIcon = {

            },
            trailingIcon = {

            }
        )
    }
}
