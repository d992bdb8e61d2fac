/*
 * Builds a clickable Modifier for one captured project index that shows no press indication, and
 * keeps one MutableInteractionSource per composition slot.
 */
package com.ctc.media.stories_android.features.recommendations

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.ctc.media.sdk.recommendation.RecommendationContract.RecommendationEvent

@OptIn(ComposeCompilerApi::class)
class NoRippleClickableModifier(
    private val onEvent: (RecommendationEvent) -> Unit,
    private val index: Int,
) : (Modifier, Composer, Int) -> Modifier {
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        // Each startReplaceGroup here has a matching endReplaceGroup: the inner one right after
        // the remembered value is read, the outer one just before return.
        composer.startReplaceGroup(663265171)
        sourceInformation(composer, "C56@1882L39:Clickable.kt#iyqo5o")
        if (isTraceInProgress()) {
            traceEventStart(
                663265171,
                changed,
                -1,
                "com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable.<anonymous> (Clickable.kt:54)"
            )
        }
        composer.startReplaceGroup(-824569067)
        sourceInformation(composer, "CC(remember):Clickable.kt#9igjgp")
        val remembered = composer.rememberedValue()
        // Composer.Empty means nothing is stored in this slot yet, so a new source is created and
        // stored; later recompositions read back the same instance instead of making a new one.
        val interactionSource = if (remembered == Composer.Empty) {
            val created = MutableInteractionSource()
            composer.updateRememberedValue(created)
            created
        } else {
            remembered
        } as MutableInteractionSource
        composer.endReplaceGroup()
        val onClick = {
            onEvent(RecommendationEvent.OnProjectClick(index))
        }
        // indication = null gives no ripple or other press effect, and each click sends
        // OnProjectClick(index) to onEvent.
        val result = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()
        return result
    }
}
