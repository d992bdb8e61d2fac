package com.ctc.media.hypermedia.blocks

import com.ctc.media.hypermedia.models.datapath.DataPath
import com.ctc.media.hypermedia.models.screenscheme.ScreenSchemeBlock

/**
 * View configuration of building block
 */
data class BuildingBlockViewConfig(

    /** Unique id within main hypermedia screen  */
    val id: Int?,

    /** Title for building block  */
    val title: String?,

    /** List of required data paths to perform to get data for building block  */
    val dataPaths: List<DataPath>,

    /** Configuration variants of one block  */
    val variants: List<ScreenSchemeBlock.Variant>,

    /** Nested building blocks  */
    val blocks: List<BuildingBlock>
)
