/*
 * Composes one row of a lazy list of recommendation projects, sizing it between the max and min
 * dimensions according to the anim state. For the given index it reads the item triple and derives
 * a progress from the anim state's first, next and f. It interpolates width and height with lerp
 * and hands them to the Item accessor with the item's first string and a
 * NoRippleClickableModifier-based modifier. When shouldExecute declines, the row's previous
 * content is kept.
 */
package com.ctc.media.stories_android.features.recommendations

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.lerp
import com.ctc.media.sdk.recommendation.RecommendationContract.RecommendationEvent

@OptIn(ComposeCompilerApi::class)
class ProjectItemContent(
    private val items: List<Triple<String, String, Number>>,
    private val maxWidth: Dp,
    private val minWidth: Dp,
    private val maxHeight: Dp,
    private val minHeight: Dp,
    private val anim: State<*>,
    private val onEvent: (RecommendationEvent) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "CN(it)214@10668L26:LazyDsl.kt#428nma")
        // dirty starts from the caller's changed bits. Where the scope bits (mask 6) or index bits
        // (mask 48) are still zero, the composer is asked: 4 or 32 means changed, 2 or 16 means
        // unchanged.
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty =
                dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Example: if changed carries 128 and scope and index both report unchanged, dirty masked
        // by 147 is 146, so shouldExecute gets false. With changed 0, dirty is at most 36, never
        // 146, so the body runs.
        if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2039820996,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)"
                )
            }
            // index must lie within items; otherwise this access throws.
            val item = items[index]
            composer.startReplaceGroup(-847603411)
            sourceInformation(
                composer,
                "C*321@14579L490:RecommendationScreenContent.kt#b75c0p"
            )
            val first = item.first
            val second = item.second
            val third = item.third.toInt()
            // progress is f for the anim state's first index and 1 - f for its next index, with
            // first winning if both match. It is 1 for every other row.
            val progress = if (index == RecommendationScreenContentKt.`RecommendationScreenContent$lambda$75$lambda$62$lambda$61$lambda$58`(this.anim)
                    .first
            ) {
                RecommendationScreenContentKt.`RecommendationScreenContent$lambda$75$lambda$62$lambda$61$lambda$58`(this.anim)
                    .f
            } else {
                if (index == RecommendationScreenContentKt.`RecommendationScreenContent$lambda$75$lambda$62$lambda$61$lambda$58`(this.anim)
                        .next
                ) {
                    1.0f - RecommendationScreenContentKt.`RecommendationScreenContent$lambda$75$lambda$62$lambda$61$lambda$58`(this.anim)
                        .f
                } else 1.0f
            }
            // lerp(max, min, progress) maps progress 1 to the minimum size. For example, with
            // maxWidth 200dp, minWidth 100dp and f 0.25, first gets 175dp, next gets 125dp and
            // other rows get 100dp. Width is passed as a Float and height as a Dp.
            RecommendationScreenContentKt.`_access$Item_7KITwb8`(
                first,
                lerp(
                    maxWidth,
                    minWidth,
                    progress
                ).value,
                lerp(
                    maxHeight,
                    minHeight,
                    progress
                ),
                // The factory is the compiled form of a composable Modifier extension.
                Modifier.composed(
                    factory = NoRippleClickableModifier(onEvent, index)
                        as @Composable Modifier.() -> Modifier
                ), composer, 0, 0
            )
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // The previously composed content of this group is reused unchanged.
            composer.skipToGroupEnd()
        }
    }
}
