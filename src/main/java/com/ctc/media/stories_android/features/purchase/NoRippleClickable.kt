/*
 * Wraps a modifier so that a tap sends the GoBack event with no visual press indication.
 */
package com.ctc.media.stories_android.features.purchase

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.ctc.media.sdk.feature.purcahse.PurchaseScreenContract

class NoRippleClickable(
    private val onEvent: (PurchaseScreenContract.Event) -> Unit
) {
    @Composable
    operator fun invoke(composed: Modifier): Modifier {
        // The interaction source is remembered so the same instance survives recomposition and is
        // not recreated each time.
        val interactionSource = remember { MutableInteractionSource() }
        // Passing a null indication is what hides the ripple, and the click handler always sends
        // GoBack.
        return composed.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = GoBackOnClick(onEvent = onEvent)
        )
    }
}
