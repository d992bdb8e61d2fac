/*
 * Lays out a collapsing toolbar, the body below it, and floating content that moves as the toolbar
 * shrinks. A nested scroll connection routes scroll deltas into CollapsingToolbarState. That state
 * holds the toolbar height as snapshot state, so a scroll triggers relayout. Each measure pass
 * runs in a fixed order. The floating content is measured first, which fixes the collapsed height.
 * The toolbar is measured next and clamps its height between that and its tallest child. The body
 * then gets the height left over. In the placement step, the progress moves the floating content
 * between the two position specs.
 */
package com.ctc.media.stories_android.uikit.components.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import kotlin.math.roundToInt

/**
 * The toolbar's height in pixels, between its collapsed height (the floating content at its end
 * position) and its expanded height (its tallest child).
 */
@Stable
class CollapsingToolbarState {
    /**
     * A height of -1 means the toolbar has not been measured yet. Only this class writes the
     * height.
     */
    var height by mutableIntStateOf(-1)
        private set
    /**
     * This is written by the scaffold's measure pass just before the toolbar is measured, and is
     * used there as the lower bound.
     */
    internal var collapsedHeight = 0
    private var minHeight = 0
    private var maxHeight = 0

    /** 0 when collapsed, 1 when expanded. */
    val progress: Float
        get() = if (maxHeight <= minHeight) 1f
        else ((height - minHeight).toFloat() / (maxHeight - minHeight)).coerceIn(0f, 1f)

    /**
     * min is capped at max so the range never inverts. With min 150 and max 120, both bounds
     * become 120. An existing height is clamped into the new range, so a change in content size
     * keeps the toolbar within range.
     */
    internal fun updateBounds(min: Int, max: Int) {
        minHeight = min.coerceAtMost(max)
        maxHeight = max
        // The toolbar starts expanded.
        height = if (height < 0) max else height.coerceIn(minHeight, maxHeight)
    }

    /** Moves the height by [delta] within its bounds and returns the part of [delta] used. */
    internal fun dispatchDelta(delta: Float): Float {
        // Example: height 200, delta -150.4 and min 100. This gives 49.6, which rounds to 50 and
        // is clamped up to 100. So -100 is returned, and the caller consumes only that much of the
        // scroll.
        val newHeight = (height + delta).roundToInt().coerceIn(minHeight, maxHeight)
        val used = newHeight - height
        height = newHeight
        return used.toFloat()
    }
}

/**
 * Wraps the toolbar state so the scaffold takes one state object.
 */
@Stable
class CollapsingToolbarScaffoldState(val toolbarState: CollapsingToolbarState)

/**
 * The state is remembered for the caller's composition, so it keeps its height across
 * recompositions but not across a configuration change.
 */
@Composable
fun rememberCollapsingToolbarScaffoldState(): CollapsingToolbarScaffoldState =
    remember { CollapsingToolbarScaffoldState(CollapsingToolbarState()) }

/**
 * This is the only strategy, and it is what the nested scroll connection below always applies.
 */
enum class ScrollStrategy {
    /** Scrolling up collapses the toolbar first; it expands again once the content is back at its top. */
    ExitUntilCollapsed,
}

enum class FabPosition { Start, Center }

/** Where the floating content sits: at the start or centred, [topOffset] below the scaffold's top. */
data class FabPositionSpec(
    val fabPosition: FabPosition,
    val topOffset: Dp,
    val startOffset: Dp = 0.dp,
)

/**
 * A collapsing toolbar over [content], with floating content ([toolbarModifier]) that moves from
 * [startPosition] (expanded) to [endPosition] (collapsed) as the toolbar collapses.
 */
@Composable
fun ToolbarWithFabScaffold(
    modifier: Modifier,
    state: CollapsingToolbarScaffoldState,
    scrollStrategy: ScrollStrategy,
    toolbar: @Composable () -> Unit,
    toolbarModifier: @Composable () -> Unit,
    startPosition: FabPositionSpec,
    endPosition: FabPositionSpec,
    content: @Composable () -> Unit,
) {
    val toolbarState = state.toolbarState
    /**
     * The connection is rebuilt only when the toolbar state or the strategy changes.
     */
    val connection = remember(toolbarState, scrollStrategy) {
        object : NestedScrollConnection {
            /**
             * An upward drag (negative y) shrinks the toolbar before the content scrolls, and the
             * content receives only what the toolbar did not use.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset =
                if (available.y < 0) Offset(0f, toolbarState.dispatchDelta(available.y)) else Offset.Zero

            /**
             * A downward scroll left over after the content has scrolled, which happens once the
             * content is back at its top, grows the toolbar.
             */
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
                if (available.y > 0) Offset(0f, toolbarState.dispatchDelta(available.y)) else Offset.Zero
        }
    }
    /**
     * The three content lambdas map in order onto the three measurable lists destructured below.
     */
    Layout(
        contents = listOf({ CollapsingToolbar(toolbarState, toolbar) }, content, toolbarModifier),
        modifier = modifier.nestedScroll(connection),
    ) { (toolbarMeasurables, contentMeasurables, fabMeasurables), constraints ->
        val loose = constraints.copy(minWidth = 0, minHeight = 0)
        // The floating content is measured with unbounded height so its full height is known.
        val fab = fabMeasurables.map { it.measure(loose.copy(maxHeight = Constraints.Infinity)) }
        // The collapsed height is the floating content's tallest height plus the end top offset.
        // For example, 120 px of content and a 16 px offset give 136 px. It has to be set here,
        // before the toolbar is measured, because the toolbar's measure reads it.
        toolbarState.collapsedHeight = (fab.maxOfOrNull { it.height } ?: 0) + endPosition.topOffset.roundToPx()
        // The toolbar's measured height is the state's current height.
        val bar = toolbarMeasurables.map { it.measure(loose) }
        val barHeight = bar.maxOfOrNull { it.height } ?: 0
        // The body gets whatever height remains below the toolbar, never less than 0.
        val body = contentMeasurables.map {
            it.measure(loose.copy(maxHeight = (constraints.maxHeight - barHeight).coerceAtLeast(0)))
        }
        layout(constraints.maxWidth, constraints.maxHeight) {
            // The toolbar sits at the top and the body directly below it.
            bar.forEach { it.place(0, 0) }
            body.forEach { it.place(0, barHeight) }
            // Reading progress during placement means a height change re-places the floating
            // content.
            val progress = toolbarState.progress
            // The placement kind flips at half progress: at 0.5 or above the start spec's kind is
            // used, and below it the end spec's kind.
            val spec = if (progress >= 0.5f) startPosition else endPosition
            // The vertical offset moves linearly from the end offset at progress 0 to the start
            // offset at progress 1. For example, with 8 dp and 120 dp, progress 0.5 puts it at 64
            // dp.
            val y = lerp(endPosition.topOffset, startPosition.topOffset, progress).roundToPx()
            val start = lerp(endPosition.startOffset, startPosition.startOffset, progress).roundToPx()
            fab.forEach {
                // Centered content is placed at half the spare width. For example, a 1080 px width
                // and 200 px of content give x = 440.
                val x = if (spec.fabPosition == FabPosition.Center) (constraints.maxWidth - it.width) / 2 else start
                it.place(x, y)
            }
        }
    }
}

/** The toolbar's children, stacked and cut to the toolbar's current height. */
@Composable
private fun CollapsingToolbar(state: CollapsingToolbarState, content: @Composable () -> Unit) {
    // Clipping hides the part of the children that extends beyond the toolbar's current, possibly
    // collapsed, height.
    Layout(content, Modifier.clipToBounds()) { measurables, constraints ->
        val placeables = measurables.map { it.measure(constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity)) }
        state.updateBounds(state.collapsedHeight, placeables.maxOfOrNull { it.height } ?: 0)
        // The toolbar reports the state's height as its own. Because the height is snapshot state
        // read during layout, each scroll delta triggers a new layout.
        layout(constraints.maxWidth, state.height) { placeables.forEach { it.place(0, 0) } }
    }
}
