/*
 * Holds a screen's page-level block together with the list of its other blocks.
 */
package com.ctc.media.hypermedia.models.screenscheme

data class ScreenScheme(
    val pageData: ScreenSchemeBlock,
    val blocks: List<ScreenSchemeBlock>,
)
