/*
 * Composable helper that makes a given modifier clickable with no press feedback, routing each
 * click to ClearOrCloseSearchAction with this instance's search text.
 */
package com.ctc.media.stories_android.core.composable.bottomNavigation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.ctc.media.stories_android.screens.main.MainScreenContract.MainScreenEvent

class NoRippleClickableModifier(
    private val searchText: String?,
    private val focusRequester: FocusRequester,
    private val onEvent: (MainScreenEvent) -> Unit,
) {
    @Composable
    operator fun invoke(composed: Modifier): Modifier {
        // remember keeps one interaction source across recompositions, while the click action is
        // rebuilt on each call from the stored fields.
        val interactionSource = remember { MutableInteractionSource() }
        return composed.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = ClearOrCloseSearchAction(
                searchText,
                focusRequester,
                onEvent
            ),
        )
    }
}
