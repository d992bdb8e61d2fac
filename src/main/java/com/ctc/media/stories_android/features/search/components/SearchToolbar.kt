/*
 * Draws a search bar row with a back button pinned to the start edge and a search field whose
 * position depends on whether the design system reports a tablet. The composable holds no state:
 * the caller owns the query, receives each edit through onTextChanged and must pass the new value
 * back as text for the field to show it. Two previews render the same empty bar on the default and
 * tablet preview devices.
 */
package com.ctc.media.stories_android.features.search.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.designSystem
import com.ctc.media.stories_android.uikit.designSystemImages

@Composable
fun SearchToolbar(
    modifier: Modifier = Modifier,
    text: String,
    placeHolder: String,
    onNavigationClick: () -> Unit,
    onTextChanged: (String) -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(max = 72.dp)
            .padding(start = 10.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
    ) {
        IconButton(
            modifier = Modifier.align(Alignment.CenterStart),
            onClick = onNavigationClick,
        ) {
            Icon(
                painter = painterResource(designSystemImages.back),
                contentDescription = stringResource(R.string.contentDescription_icon_back),
                tint = StoriesTheme.colors.white
            )
        }

        // Both children share one Box and are placed only by alignment, so a wide field can
        // overlap the back button.
        SearchTextField(
            modifier = Modifier.align(
                if (designSystem.isTablet) {
                    Alignment.Center
                } else {
                    Alignment.CenterEnd
                }
            ),
            text = text,
            placeHolder = placeHolder,
            onTextChanged = onTextChanged
        )
    }
}

@Preview
@Composable
private fun Preview() {
    StoriesAndroidTheme {
        SearchToolbar(
            text = "",
            placeHolder = "Поиск",
            onNavigationClick = {},
            onTextChanged = {},
        )
    }
}

/**
 * Uses the same empty text and no-op callbacks as the phone preview, drawn on a tablet-sized
 * preview device.
 */
@Preview(device = Devices.TABLET)
@Composable
private fun TabletPreview() {
    StoriesAndroidTheme {
        SearchToolbar(
            text = "",
            placeHolder = "Поиск",
            onNavigationClick = {},
            onTextChanged = {},
        )
    }
}
