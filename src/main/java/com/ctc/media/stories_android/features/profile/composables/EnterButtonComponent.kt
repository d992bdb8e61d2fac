/*
 * Draws a fixed-size button with a gradient border and the localized enter label. A tap runs
 * onClick through a debounced click modifier that shows no ripple. Two previews render the same
 * call inside the app theme.
 */
package com.ctc.media.stories_android.features.profile.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.modifiers.border.colorfulGradientBorder
import com.ctc.media.stories_android.core.composable.modifiers.debouncedClickableNoRipple
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun EnterButtonComponent(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding comes before size, so the 3 dp and 8 dp insets sit outside the 90 by 48 dp box. The
    // border and the click area cover only that inner box, and the whole footprint is 106 by 54
    // dp.
    Box(
        modifier = modifier
            .padding(
                vertical = 3.dp,
                horizontal = 8.dp,
            )
            .size(
                width = 90.dp,
                height = 48.dp,
            )
            .colorfulGradientBorder()
            .debouncedClickableNoRipple { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        // The label is centred by the Box's contentAlignment, and its colour and style come from
        // StoriesTheme.
        Text(
            modifier = Modifier,
            text = stringResource(id = R.string.enter_txt),
            color = StoriesTheme.colors.textPrimary,
            style = StoriesTheme.typography.b1,
        )
    }
}


@Preview
@Composable
private fun EnterButtonComponentPreview() {
    StoriesAndroidTheme {
        EnterButtonComponent({})
    }
}

/**
 * This preview repeats the call above exactly, so it renders the same button.
 */
@Preview
@Composable
private fun EnterButtonComponentV2Preview() {
    StoriesAndroidTheme {
        EnterButtonComponent({})
    }
}
