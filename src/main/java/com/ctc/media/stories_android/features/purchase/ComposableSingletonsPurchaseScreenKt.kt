/*
 * Builds two composable lambdas that take their data as parameters and stores each once in an
 * object field. The first wraps AutoOpenComponent in StoriesAndroidTheme and passes the caller's
 * isActive flag and click callback through unchanged at full width. The second runs a price string
 * through formatPrice and shows the result as a rounded label.
 */
package com.ctc.media.stories_android.features.purchase

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesColor
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.ui.theme.StoriesTypography
import com.ctc.media.stories_android.utils.formatPrice

@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$PurchaseScreenKt` {
	internal val lambda_1: @Composable (Boolean, () -> Unit) -> Unit = composableLambdaInstance(
		217027422,
		false,
		@Composable { isActive: Boolean, onClick: () -> Unit ->
			StoriesAndroidTheme {
				AutoOpenComponent(Modifier.fillMaxWidth(), isActive, onClick)
			}
		},
	) as @Composable (Boolean, () -> Unit) -> Unit
	
	/**
	 * Modifier order matters here: clip comes before background, so the fill stays inside the 24dp
	 * rounded corners, and padding comes after background, so the 8dp and 10dp spacing falls
	 * inside the colored area.
	 */
	internal val lambda_2: @Composable (String) -> Unit = composableLambdaInstance(
		1895366829,
		false,
		@Composable { price: String ->
			Text(
				text = formatPrice(price),
				modifier = Modifier
					.clip(RoundedCornerShape(24.dp))
					.background(StoriesTheme.colors.textPrimary)
					.padding(horizontal = 8.dp, vertical = 10.dp),
				color = StoriesColor.default.subscriptionText,
				style = StoriesTypography.default.digits_d3_no_color,
			)
		},
	) as @Composable (String) -> Unit
}
