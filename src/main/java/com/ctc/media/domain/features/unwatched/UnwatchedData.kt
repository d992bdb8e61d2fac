/*
 * Groups a titled list of UnwatchedItem entries into one value.
 */
package com.ctc.media.domain.features.unwatched

data class UnwatchedData(
    val title: String,
    val items: List<UnwatchedItem>
)
