/*
 * Base class for composable UI blocks: each subclass draws itself in Content, and content puts
 * that drawing into a lazy list.
 */
package com.ctc.media.hypermedia.blocks

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

abstract class BuildingBlock(
    private val viewModel: BlocksViewModel,
    val id: Int? = null
) {

    @Composable
    abstract fun Content(modifier: Modifier)

    /**
     * Can be overridden; by default the whole block becomes exactly one lazy-list item.
     */
    open fun content(modifier: Modifier, scope: LazyListScope) {
        scope.item { Content(modifier = modifier) }
    }
}
