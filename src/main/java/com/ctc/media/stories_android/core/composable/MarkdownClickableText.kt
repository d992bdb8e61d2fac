package com.ctc.media.stories_android.core.composable

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

@Composable
fun MarkdownClickableText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color,
    onClick: (String) -> Unit = {},
    style: TextStyle,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    textDecoration: TextDecoration = TextDecoration.Underline,
    textAlign: TextAlign = TextAlign.Start
) {
    // matches markdown links of the form [text](url)
    val regex = "\\[(.*?)]\\((.*?)\\)".toRegex()
    // generate annotated text only once for each text, color, decoration and click handler
    val annotatedText = remember(text, color, textDecoration, onClick) {
        // Replaces each [text](url) with its text and records where that text ends up in the
        // shortened string.
        buildAnnotatedString {
            // parsed annotated strings
            var parsedString = text
            // text length diff between parsed and markdown text
            var diff = 0
            // identified matches
            val matches = regex.findAll(text).toList()
            // stores matched group ranges with their associated urls
            // a group (key) has a range start and range end (value)
            val links = mutableMapOf<String, Pair<Int, Int>>()

            for (match in matches) {
                val (innerText, url) = match.destructured

                // Match ranges refer to the original text, so they are shifted left by the
                // characters already removed by earlier replacements.
                val start = match.range.first
                val end = match.range.last + 1

                // start and end in parsed annotated text
                val pStart = start - diff
                val pEnd = end - diff

                parsedString = parsedString.replaceRange(pStart, pEnd, innerText)
                links[url] = pStart to pStart + innerText.length

                // diff length of matched group range and its preview inside of the annotated string
                diff += end - start - innerText.length
            }

            // Styles and links are added after appending because their ranges must index into text
            // already in the builder.
            append(parsedString)

            for (link in links) {
                val url = link.key
                val start = link.value.first
                val end = link.value.second

                addStyle(
                    SpanStyle(
                        color = color,
                        textDecoration = textDecoration
                    ),
                    start,
                    end
                )
                // The url is passed back through onClick rather than opened here.
                addLink(
                    LinkAnnotation.Clickable(url) { _ ->
                        onClick(url)
                    },
                    start,
                    end
                )
            }

        }
    }


    Text(
        text = annotatedText,
        modifier = modifier,
        textAlign = textAlign,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        style = style
    )
}

@Preview
@Composable
private fun MarkdownClickableTextPreview() {
    StoriesAndroidTheme {
        MarkdownClickableText(
            text = "Some [this is clickable](https://url.url) text",
            color = MaterialTheme.colorScheme.tertiary,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
