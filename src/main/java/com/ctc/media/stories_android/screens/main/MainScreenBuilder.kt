/*
 * A single app-wide screen builder that passes every call to one shared ScreenBuilderImpl. Block
 * factories registered here therefore apply to every build made through this builder.
 */
package com.ctc.media.stories_android.screens.main

import com.ctc.media.hypermedia.blocks.BuildingBlock
import com.ctc.media.hypermedia.blocks.BuildingBlockViewConfig
import com.ctc.media.hypermedia.builders.screenbuilder.ScreenBuilder
import com.ctc.media.hypermedia.builders.screenbuilder.ScreenBuilderImpl
import com.ctc.media.hypermedia.models.screenscheme.ScreenScheme

object MainScreenBuilder : ScreenBuilder {

    private val delegate: ScreenBuilderImpl = ScreenBuilderImpl()

    /**
     * Returns the delegate's result unchanged, including null.
     */
    override fun build(screenScheme: ScreenScheme): BuildingBlock? {
        return delegate.build(screenScheme)
    }

    override fun register(blockCode: String, blockFactory: (BuildingBlockViewConfig) -> BuildingBlock) {
        delegate.register(blockCode, blockFactory)
    }
}
