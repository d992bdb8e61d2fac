/*
 * Draws a rounded placeholder cover: a cropped drawable fills the space, and the given text sits
 * over it at the bottom centre in gradient-filled type. BoxWithConstraints measures the available
 * width first, and that width sets the font size and paddings, so the text shrinks with smaller
 * covers.
 */
package com.ctc.media.stories_android.uikit.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.ui.theme.interFontFamily

/**
 * The text shows at most two lines, then ends in an ellipsis, and the modifier is combined with
 * fillMaxSize, so the cover takes all the space its parent allows.
 */
@Composable
fun CoverPlaceholder(
    modifier: Modifier = Modifier,
    text: String
) {
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // Text size and paddings scale with the available width, relative to a 160dp cover
        val scaleFactor = (maxWidth / 160.dp).coerceIn(0.2f, 1f)
        // For an 80dp-wide cover the factor is 0.5, giving 10sp text, 8dp side padding and 13dp
        // bottom padding, while covers wider than 160dp stay at factor 1.
        val fontSize = 20.sp * scaleFactor
        val sidePadding = 16.dp * scaleFactor
        val bottomPadding = 26.dp * scaleFactor

        // Clipping this box rounds the corners of both the image and the text with an 8dp radius,
        // which does not scale.
        Box(Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(8.dp))) {

            // Crop keeps the image's aspect ratio while filling the box, cutting off whatever
            // overflows.
            Image(
                painter = painterResource(id = R.drawable.ic_placeholder_2),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // The text is filled from lighter to darker gray, top to bottom.
            val brush = Brush.verticalGradient(
                colors = listOf(Color(0xFFABABB7), Color(0xFF5C5C6B))
            )

            // Declared after the image, so it draws on top of it.
            Text(
                text = text,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(
                        start = sidePadding,
                        end = sidePadding,
                        bottom = bottomPadding
                    ),
                style = TextStyle(
                    brush = brush,
                    fontSize = fontSize,
                    fontWeight = FontWeight(540),
                    fontFamily = interFontFamily
                ),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}
