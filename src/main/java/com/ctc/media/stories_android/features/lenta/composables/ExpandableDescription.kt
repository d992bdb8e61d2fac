/*
 * Shows a block of text that is cut short with an ellipsis and an inline arrow icon when collapsed
 * and too long, and shown in full when expanded. The width from BoxWithConstraints goes to
 * calculateMaxCharacters. Its result decides whether the text is too long. That flag and
 * isExpanded then choose both the annotated string and the inline content map that goes with it.
 * The caller owns the expansion state and changes it through onToggle.
 */
package com.ctc.media.stories_android.features.lenta.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.ui.compose_utils.calculateMaxCharacters
import com.ctc.media.stories_android.ui.theme.StoriesTheme

import kotlin.math.max

@Composable
fun ExpandableDescription(
    text: String,
    isExpanded: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
    maxLines: Int = 2
) {
    BoxWithConstraints(modifier = modifier) {
        val textMeasurer = rememberTextMeasurer()
        val density = LocalDensity.current
        val widthPx = with(density) { maxWidth.toPx() }.toInt()

        // This is worked out again only when the text or the pixel width changes, so
        // recompositions caused by toggling reuse the earlier budget.
        val maxChars = remember(text, widthPx) {
            calculateMaxCharacters(
                text = text,
                textMeasurer = textMeasurer,
                availableWidth = widthPx,
                maxLines = maxLines
            )
        }

        // Text whose length is at or under the budget counts as fitting. In that case no arrow is
        // shown and taps do nothing.
        val isTooLong = text.length > maxChars

        val annotatedString = remember(text, isExpanded, isTooLong, maxChars) {
            buildAnnotatedString {
                // Example: with a budget of 50 and an 80-character text, the collapsed string is
                // the first 40 characters, then the ellipsis and the icon. A budget under 10 keeps
                // no characters of the text at all.
                if (!isExpanded && isTooLong) {
                    // Leave room for the ellipsis and the inline arrow icon
                    append(text.take(max(0, maxChars - 10)))
                    append("… ")
                    // The id must match the key in the inline content map below. The bracketed
                    // string is the alternate text for the placeholder.
                    appendInlineContent("arrow_icon", "[раскрыть]")
                } else {
                    append(text)
                }
            }
        }

        // The map is supplied only in the same case in which the placeholder was appended, so the
        // id always resolves to an icon.
        val inlineContent = if (isTooLong && !isExpanded) {
            mapOf(
                "arrow_icon" to InlineTextContent(
                    Placeholder(
                        width = 16.sp,
                        height = 10.sp,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextBottom
                    )
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow),
                        contentDescription = null
                    )
                }
            )
        } else {
            emptyMap()
        }

        // This is paired with a null indication below, so taps give no ripple. Taps toggle only
        // when the text is too long, and that also lets an expanded long text collapse again.
        val interactionSource = remember { MutableInteractionSource() }

        // Ellipsis overflow still applies if the shortened string wraps past maxLines. Expanded
        // text has no line limit.
        Text(
            text = annotatedString,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 24.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) { if (isTooLong) onToggle() },
            style = StoriesTheme.typography.caption,
            color = StoriesTheme.colors.white50,
            maxLines = if (isExpanded) Int.MAX_VALUE else maxLines,
            overflow = TextOverflow.Ellipsis,
            inlineContent = inlineContent
        )
    }
}
