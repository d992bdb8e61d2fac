/*
 * Describes one screen block by code and optional title, with its data paths and alternative
 * variants that carry their own paths.
 */
package com.ctc.media.hypermedia.models.screenscheme

import com.ctc.media.hypermedia.models.datapath.DataPath

data class ScreenSchemeBlock(
    val id: Int? = null,
    val code: String,
    val title: String?,
    val dataPaths: List<DataPath>,
    val variants: List<Variant>,
) {
    data class Variant(
        val code: String,
        val title: String?,
        val dataPaths: List<DataPath>,
    )
}
