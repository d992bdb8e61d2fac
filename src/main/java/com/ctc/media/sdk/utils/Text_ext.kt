/*
 * Finds how many leading characters of a text fit within a width and line limit, measured with the
 * default text style: the full length when it all fits, otherwise the result of a binary search
 * over prefix lengths.
 */
package com.ctc.media.sdk.utils

import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints

internal fun calculateMaxCharacters(
    text: String,
    textMeasurer: TextMeasurer,
    availableWidth: Int,
    maxLines: Int,
): Int {
    // Empty text or a width of zero or less returns zero without measuring.
    if (text.isEmpty() || availableWidth <= 0) return 0

    val maxWidth = availableWidth

    val result = textMeasurer.measure(
        text = text,
        style = TextStyle.Default,
        constraints = Constraints(maxWidth = maxWidth)
    )

    return if (result.lineCount <= maxLines) {
        text.length
    } else {
        // Binary search for the longest prefix that fits into maxLines
        var left = 0
        var right = text.length
        var maxChars = 0

        // Line count is taken to grow with prefix length; for length 100 the search probes 50,
        // then 75 or 24, so about log2(length) more measurements follow.
        while (left <= right) {
            val mid = (left + right) / 2
            val testText = text.substring(0, mid)

            val testResult = textMeasurer.measure(
                text = testText,
                style = TextStyle.Default,
                constraints = Constraints(maxWidth = maxWidth)
            )

            if (testResult.lineCount <= maxLines) {
                maxChars = mid
                left = mid + 1
            } else {
                right = mid - 1
            }
        }

        // Holds the longest fitting prefix found; with maxLines zero or less, even the empty
        // prefix measures one line, so it stays 0.
        maxChars
    }
}
