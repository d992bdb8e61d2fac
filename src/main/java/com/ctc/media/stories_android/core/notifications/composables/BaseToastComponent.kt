/*
 * Draws a dark, rounded toast container with a custom border modifier, and lays out whatever the
 * caller passes in as one centered row; the preview fills it with a label and an arrow icon.
 */
package com.ctc.media.stories_android.core.notifications.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.HSpacer
import com.ctc.media.stories_android.core.composable.modifiers.border.silverReflectsOnBorder
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.ui.theme.interFontFamily

@Composable
fun BaseToastComponent(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    // Order matters here: the background comes before both padding calls, so the rounded gradient
    // fills the padded area too. The padding leaves 16dp at the start, 12dp at the end and 12dp
    // above and below the content.
    Box(
        modifier = modifier
            .silverReflectsOnBorder()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color(0xBF121216),
                        Color(0xFF19191F)
                    )
                ), shape = RoundedCornerShape(24.dp)
            )
            .padding(start = 16.dp, end = 12.dp)
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        // Because content runs in RowScope, callers can use row-only modifiers such as weight, and
        // each child is centered vertically.
        Row(verticalAlignment = Alignment.CenterVertically) {
            content()
        }
    }
}

@Preview
@Composable
private fun BaseToastComponentPreview() {
    BaseToastComponent {
        Text(
            text = "Добавлено в избранное",
            color = StoriesTheme.colors.textPrimary,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.W500,
                fontFamily = interFontFamily,
                lineHeight = 24.sp
            )
        )
        HSpacer(8)
        // With a null contentDescription, accessibility services treat the icon as decoration and
        // skip it.
        Image(painter = painterResource(id = R.drawable.ic_arrow_right_v2), contentDescription = null)
    }
}
