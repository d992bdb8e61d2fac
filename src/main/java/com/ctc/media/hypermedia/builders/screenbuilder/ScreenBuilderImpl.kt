/*
 * Builds a screen from a scheme using factories registered by block code. Child blocks are created
 * first and then passed into the config of the page block.
 */
package com.ctc.media.hypermedia.builders.screenbuilder

import com.ctc.media.hypermedia.blocks.BuildingBlock
import com.ctc.media.hypermedia.blocks.BuildingBlockViewConfig
import com.ctc.media.hypermedia.models.screenscheme.ScreenScheme
import com.ctc.media.hypermedia.models.screenscheme.ScreenSchemeBlock

class ScreenBuilderImpl : ScreenBuilder {

    /**
     * Keyed by block code, so registering the same code again replaces the earlier factory.
     */
    private val blockFactoryStorage =
        mutableMapOf<String, (BuildingBlockViewConfig) -> BuildingBlock>()

    override fun register(
        blockCode: String,
        blockFactory: (BuildingBlockViewConfig) -> BuildingBlock
    ) {
        blockFactoryStorage[blockCode] = blockFactory
    }

    override fun build(screenScheme: ScreenScheme): BuildingBlock? {
        // Blocks whose code has no registered factory are silently dropped. Each child gets an
        // empty nested list, so nesting goes only one level deep.
        val blocks = screenScheme.blocks.mapNotNull { block ->
            blockFactoryStorage[block.code]?.invoke(block.convertToConfig(emptyList()))
        }

        val config = screenScheme.pageData.convertToConfig(blocks)

        // Returns null when the page code has no factory, even if child blocks were built.
        return blockFactoryStorage[screenScheme.pageData.code]?.invoke(config)
    }

    private fun ScreenSchemeBlock.convertToConfig(blocks: List<BuildingBlock>) =
        BuildingBlockViewConfig(
            id = id,
            title = title,
            dataPaths = dataPaths,
            variants = variants,
            blocks = blocks
        )

}
