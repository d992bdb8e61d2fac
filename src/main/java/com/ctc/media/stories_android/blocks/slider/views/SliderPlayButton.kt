/*
 * Renders a white, rounded row holding a black-tinted play icon, a spacer and the uppercased play
 * label, centred both ways. The caller's modifier is applied before the background and padding, so
 * any size or offset it sets wraps the whole pill, including its fill.
 */
package com.ctc.media.stories_android.blocks.slider.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.HSpacer
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun SliderPlayButton(
    onClick: () -> Unit, modifier: Modifier = Modifier
) {
    // Background comes before padding, so the white rounded fill also covers the 34dp horizontal
    // and 8dp vertical inner padding around the icon and label.
    Row(
        modifier = modifier.background(
            color = Color.White, shape = RoundedCornerShape(8.dp)
        ).padding(horizontal = 34.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // A null contentDescription marks the icon as decorative, and the tint forces it black
        // whatever colours the drawable has.
        Image(
            painter = painterResource(R.drawable.ic_overplay_play), contentDescription = null,
            colorFilter = ColorFilter.tint(Color.Black)
        )
        HSpacer(4)
        // Kotlin's uppercase() ignores the device locale, so the translated label is capitalised
        // by invariant rules.
        Text(
            text = stringResource(R.string.cmn_play).uppercase(),
            style = StoriesTheme.typography.interButton,
        )
    }
}

@Preview
@Composable
private fun SliderPlayButtonPreview() {
    // An empty lambda is passed so the preview renders without a real handler.
    SliderPlayButton({})
}
