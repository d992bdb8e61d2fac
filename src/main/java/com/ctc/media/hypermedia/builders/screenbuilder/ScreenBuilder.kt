package com.ctc.media.hypermedia.builders.screenbuilder

import com.ctc.media.hypermedia.blocks.BuildingBlock
import com.ctc.media.hypermedia.blocks.BuildingBlockViewConfig
import com.ctc.media.hypermedia.models.screenscheme.ScreenScheme

/**
 * A class which can build screen by scheme
 */
interface ScreenBuilder {

    /**
     * Register building block into builder
     */
    fun register(blockCode: String, blockFactory: (BuildingBlockViewConfig) -> BuildingBlock)

    /**
     * Build screen by screen scheme
     */
    fun build(screenScheme: ScreenScheme): BuildingBlock?
}
