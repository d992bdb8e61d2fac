/*
 * Fills its whole area with a vertical gradient that is solid theme surface colour at the top and
 * bottom edges and fully transparent in the middle, so only the central band of whatever lies
 * beneath shows through.
 */
package com.ctc.media.stories_android.features.lenta.composables

import com.ctc.media.stories_android.uikit.DevicePreviews
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun LentaScreenGradient(
    modifier: Modifier = Modifier
) {
	Box(
		modifier = modifier
			.fillMaxSize()
			.background(
				Brush.verticalGradient(
					0f to StoriesTheme.colors.surface,
					0.18f to Color.Transparent,
					0.68f to Color.Transparent,
					1f to StoriesTheme.colors.surface
				)
			)
	)
}

@DevicePreviews
@Composable
private fun LentaScreeGradientPreview() {
	LentaScreenGradient(
		modifier = Modifier.fillMaxWidth()
	)
}
