/*
 * Draws a centered placeholder for an empty list: the icon and title of the given
 * EmptyContentScreenType, stacked in a column whose width comes from the design system's grid.
 * EmptyContentScreen reads the type's resource ids and the tablet flag, and the preview wraps it
 * in the app theme and renders it once for each value the provider supplies.
 */
@file:JvmName("EmptyContentScreenTypeKt")

package com.ctc.media.stories_android.core.composable.emptycontent

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp

import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.designSystem

@Composable
fun EmptyContentScreen(
    type: EmptyContentScreenType,
    modifier: Modifier = Modifier,
) {
    val designSystem = designSystem
    val isTablet = designSystem.isTablet
    // Content column spans fewer grid columns on tablets
    val columnWidth =
        remember(isTablet) {
            val columnNumber = if (isTablet) 4 else 6
            Modifier.width(Dp(designSystem.widthFromColumnCount(columnNumber).toFloat()))
        }
    // The box centers the column inside whatever space the caller's modifier gives it, and with no
    // size modifier it only wraps the column.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = columnWidth,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(type.iconResId),
                contentDescription = null
            )
            VSpacer(16)
            Text(
                text = stringResource(type.titleResId),
                modifier = Modifier.fillMaxWidth(),
                color = StoriesTheme.colors.textSecondaryV2,
                textAlign = TextAlign.Center,
                style = StoriesTheme.typography.header2
            )
        }
    }
}

@Preview
@Composable
fun EmptyContentScreenPreview(
    @PreviewParameter(EmptyScreenPreviewParameterProvider::class) type: EmptyContentScreenType,
) {
    // The theme supplies the StoriesTheme colors and typography the title uses, and fillMaxSize
    // lets the centering show across the whole preview.
    StoriesAndroidTheme {
        EmptyContentScreen(
            type = type,
            modifier = Modifier.fillMaxSize()
        )
    }

}
