package com.ctc.media.stories_android.features.recommendations

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Run The Start **Item Offset Animations** in [RecommendationScreenContent]
 * @param scope Coroutine [CoroutineScope] the animations are launched in
 * @param itemInListOffsetAnim Animatable from Animated Vector 2D to The **state** Offset
 * @param itemSecondStartPaddingAnim Animatable from Animated Vector 1D to The **state** Of Dp
 * @param isDoneAnimatedStartItemOffsetState [MutableState] it is Used to record animation state
 */
internal suspend inline fun runStartItemOffsetAnimations(
    scope: CoroutineScope,
    itemInListOffsetAnim: Animatable<Offset, AnimationVector2D>,
    itemSecondStartPaddingAnim: Animatable<Dp, AnimationVector1D>,
    isDoneAnimatedStartItemOffsetState: MutableState<Boolean>
) { // Animate the item offset and the second item's start padding to zero in parallel
    // Both jobs are launched in the given scope rather than called in sequence, so the offset and
    // padding run at the same time and the total is about 100 ms, not 200 ms.
    listOf(
        scope.launch {
            animateItemInListOffsetToZero(itemInListOffsetAnim)
        },
        scope.launch {
            // A second animateTo on the same Animatable elsewhere would cancel this one; joinAll
            // still returns once the job ends.
            animateItemSecondStartPaddingToZero(itemSecondStartPaddingAnim)
        }
    ).joinAll() // Wait until both animations have completed
    // Set only after both jobs end, including when one is cancelled, because joinAll waits for
    // completion in any state and does not rethrow a child's cancellation.
    isDoneAnimatedStartItemOffsetState.value = true
}
