package com.ctc.media.stories_android.ui.compose_utils

import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints

/**
 * Calculates the maximum number of characters of the given text that can be rendered in
 * at most [maxLines] lines with the given [availableWidth].
 *
 * The resulting prefix fits within [maxLines] lines, and
 * adding the next character of the original [text] would result in > [maxLines] lines.
 *
 * @param text the text to analyze.
 * @param textMeasurer the TextMeasurer used for measurement.
 * @param availableWidth the maximum width available for rendering the text (in pixels).
 * @param maxLines the maximum number of lines allowed.
 * @return the maximum number of characters from the original text that fits.
 */
fun calculateMaxCharacters(
    text: String,
    textMeasurer: TextMeasurer,
    availableWidth: Int,
    maxLines: Int,
): Int {
    // Empty text or no width means no character can be placed.
    if (text.isEmpty()) return 0

    if (availableWidth <= 0) return 0

    // short-circuit
    val entireTextLayout = textMeasurer.measure(
        text = text,
        style = TextStyle(),
        constraints = Constraints(maxWidth = availableWidth),
    )
    // Whole text fits, so no search is needed; this also avoids measuring every prefix for the
    // common short case.
    if (entireTextLayout.lineCount <= maxLines) {
        return text.length
    }

    var low = 0
    var high = text.length
    var bestFit = 0

    // binary search to find the maximum number of characters that fits
    while (low <= high) {
        // Example: a 10-character text gives low 0, high 10, mid 5; if "text[0,5)" fits, low
        // becomes 6.
        val mid = (low + high) / 2
        val substring = text.substring(0, mid)
        val measuredLayout = textMeasurer.measure(
            text = substring,
            style = TextStyle(),
            constraints = Constraints(maxWidth = availableWidth),
        )

        // Fitting is monotonic in prefix length, which is what lets the search discard a whole
        // half each step.
        if (measuredLayout.lineCount <= maxLines) {
            // That fits in maxLines lines
            bestFit = mid
            low = mid + 1
        } else {
            // Does not fit within maxLines lines
            high = mid - 1
        }
    }
    // The empty prefix always counts as fitting, so the result is at least 0 and never more than
    // text.length.
    return bestFit
}
