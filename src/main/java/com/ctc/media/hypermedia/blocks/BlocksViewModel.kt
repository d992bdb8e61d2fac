package com.ctc.media.hypermedia.blocks

/**
 * Blocks view model
 */
interface BlocksViewModel {

    /**
     * Configuration shared by the blocks that use this view model.
     */
    val config: BuildingBlockViewConfig
}
