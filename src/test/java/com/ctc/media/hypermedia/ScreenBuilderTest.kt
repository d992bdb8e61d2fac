/*
 * Checks ScreenBuilderImpl, which turns a ScreenScheme into BuildingBlocks through factories
 * registered by block code. The test Block keeps the config it receives, so the page's child
 * configs, their order and their data paths can be inspected. The scheme holds a page block and
 * three child blocks, one of them with a code that no test registers.
 */
package com.ctc.media.hypermedia

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ctc.media.hypermedia.blocks.BlocksViewModel
import com.ctc.media.hypermedia.blocks.BuildingBlock
import com.ctc.media.hypermedia.blocks.BuildingBlockViewConfig
import com.ctc.media.hypermedia.builders.screenbuilder.ScreenBuilderImpl
import com.ctc.media.hypermedia.mock.dataPath
import com.ctc.media.hypermedia.models.screenscheme.ScreenScheme
import com.ctc.media.hypermedia.models.screenscheme.ScreenSchemeBlock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ScreenBuilderTest {

    /**
     * The view model only passes the config through, and Content draws nothing.
     */
    private class Block(val config: BuildingBlockViewConfig) : BuildingBlock(object : BlocksViewModel {
        override val config = config
    }, config.id) {
        @Composable
        override fun Content(modifier: Modifier) = Unit
    }

    /**
     * Each block gets a single data path made of "api/" plus its code, e.g. api/slider.
     */
    private fun block(id: Int, code: String) =
        ScreenSchemeBlock(id = id, code = code, title = code, dataPaths = listOf(dataPath("api/$code")), variants = emptyList())

    private val scheme = ScreenScheme(
        pageData = block(0, "page"),
        blocks = listOf(block(1, "slider"), block(2, "unknown"), block(3, "shelf")),
    )

    @Test
    fun thePageHoldsTheRegisteredBlocksInSchemeOrder() {
        val builder = ScreenBuilderImpl()
        listOf("page", "slider", "shelf").forEach { code -> builder.register(code) { Block(it) } }

        val page = builder.build(scheme) as Block
        assertEquals(0, page.id)
        // Block 2 ("unknown") has no factory and is expected to be dropped, leaving 1 and 3 in
        // scheme order.
        assertEquals(listOf(1, 3), page.config.blocks.map { it.id })
        assertEquals("api/slider", (page.config.blocks[0] as Block).config.dataPaths.single().endpoint)
    }

    @Test
    fun aPageWithNoRegisteredFactoryIsNotBuilt() {
        val builder = ScreenBuilderImpl()
        builder.register("slider") { Block(it) }
        // Only "slider" is registered, so with no factory for "page" the whole build gives null.
        assertNull(builder.build(scheme))
    }
}
