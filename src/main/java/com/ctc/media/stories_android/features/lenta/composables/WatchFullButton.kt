/*
 * Draws a 40 dp tall outlined button with a play icon beside an upper-cased label, and calls the
 * caller's action when tapped. The tap goes through debouncedClickable, and the default no-op
 * onClick lets the preview render it with no wiring.
 */
package com.ctc.media.stories_android.features.lenta.composables

import com.ctc.media.stories_android.uikit.DevicePreviews
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.modifiers.debouncedClickable
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.ui.theme.interFontFamily

@Composable
fun WatchFullButton(
	modifier: Modifier = Modifier,
	onClick: () -> Unit = {}
) {
	// The border and clickable come before padding, so the outline and the tap area cover the full
	// box while the padding only insets the content.
	Row(
		modifier = modifier
			.height(40.dp)
			.border(
				width = 2.dp,
				shape = RoundedCornerShape(12.dp),
				color = StoriesTheme.colors.white20
			)
			.debouncedClickable(
				onClick = { onClick() }
			)
			.padding(horizontal = 16.dp, vertical = 11.dp),
		horizontalArrangement = Arrangement.Center,
		verticalAlignment = Alignment.CenterVertically
	) {
		// With a null content description, accessibility services read only the label text.
		Image(
			painter = painterResource(R.drawable.ic_button_play_v2),
			contentDescription = null
		)
		Spacer(modifier = Modifier.width(8.dp))
		// uppercase() applies the device's default locale, so the label is shown in capitals
		// whatever the casing of the string resource.
		val text = stringResource(id = R.string.watch_full_video).uppercase()
		Text(
			text = text,
			color = StoriesTheme.colors.textPrimary,
			style = TextStyle(
				fontSize = 11.sp,
				fontWeight = FontWeight.W700,
				fontFamily = interFontFamily,
				letterSpacing = 0.55.sp,
				lineHeight = 18.sp
			)
		)
	}
}

@DevicePreviews
@Composable
private fun WatchFullButtonV2Preview() {
	StoriesAndroidTheme {
		WatchFullButton()
	}
}
