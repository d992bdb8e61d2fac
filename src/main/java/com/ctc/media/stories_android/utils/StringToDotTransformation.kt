/*
 * filter shows at most maxLength characters, each in textColor and separated by single spaces. It
 * passes the trimmed length to SimpleDotOffsetMapping, which converts cursor positions between the
 * raw text and the spaced text. While the input is empty, the offset mapping pins the cursor to
 * zero.
 */
package com.ctc.media.stories_android.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Visual transformation that separates input characters with spaces and
 * shows dot ("●") placeholders while the input is empty.
 */
class StringToDotTransformation(
    private val maxLength: Int,
    private val textColor: Color = Color.White,
    private val placeholderColor: Color = Color(0x26FFFFFF)
) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // Characters beyond maxLength are neither drawn nor counted by the offset mapping, so the
        // raw value can be longer than what is shown.
        val trimmed = text.text.take(maxLength)

        val transformedText = if (trimmed.isEmpty()) {
            buildAnnotatedString {
                repeat(maxLength) { index ->
                    pushStyle(SpanStyle(color = placeholderColor))
                    append('●')
                    pop()
                    if (index < maxLength - 1) {
                        append(' ')
                    }
                }
            }
        } else {
            buildAnnotatedString {
                var index = 0
                trimmed.forEachIndexed { _, c ->
                    pushStyle(SpanStyle(color = textColor))
                    append(c)
                    pop()
                    // A space follows every character except the last, so "123" is shown as "1 2
                    // 3", which has length 5, or 2n-1.
                    if (index < trimmed.length - 1) append(' ')
                    index++
                }
            }
        }

        return TransformedText(
            text = transformedText,
            offsetMapping = SimpleDotOffsetMapping(
                textLength = trimmed.length,
                isEmpty = trimmed.isEmpty()
            )
        )
    }

    class SimpleDotOffsetMapping(
        private val textLength: Int,
        private val isEmpty: Boolean
    ) : OffsetMapping {
        override fun originalToTransformed(offset: Int): Int {
            // The dots are only placeholders, so every offset collapses to the start.
            if (isEmpty) return 0
            val offsetClamped = offset.coerceIn(0, textLength)
            // Original offset k lands just after the k-th character, at 2k-1; for "123", offset 3
            // maps to 5, the end.
            return if (offsetClamped == 0) 0 else offsetClamped * 2 - 1
        }

        override fun transformedToOriginal(offset: Int): Int {
            if (isEmpty) return 0
            // This is the inverse, rounding up: in "1 2 3", transformed 2 (before the second
            // character) gives 1 and 3 (after it) gives 2, and the result is then clamped to
            // textLength.
            val adjusted = if (offset <= 0) 0 else (offset + 1) / 2
            return adjusted.coerceIn(0, textLength)
        }
    }
}
