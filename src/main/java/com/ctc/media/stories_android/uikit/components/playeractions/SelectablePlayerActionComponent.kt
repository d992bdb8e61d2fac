/*
 * Draws one tappable player action as a 24dp icon centred in a column, and passes the action to
 * the caller's onClick unless the state is Loading. The state also picks how the icon looks:
 * Selected may supply its own icon resource, and Loading adds a shimmer and the theme's white50
 * tint. Taps go through a debounced clickable with no ripple.
 */
package com.ctc.media.stories_android.uikit.components.playeractions

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.ctc.media.stories_android.core.composable.modifiers.debouncedClickableNoRipple
import com.ctc.media.stories_android.core.composable.modifiers.shimmer
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun SelectablePlayerActionComponent(
    action: PlayerActionV2,
    onClick: (PlayerActionV2) -> Unit,
    modifier: Modifier = Modifier,
    state: SelectableActionComponentState = SelectableActionComponentState.UnSelected,
) {
    // Clicks are ignored while the action is loading
    val onClickLambda = remember(action, onClick, state) {
        {
            // The lambda is remembered with action, onClick and state as keys, so any state change
            // builds a new lambda and this check always sees the current state.
            if (state !is SelectableActionComponentState.Loading) {
                onClick(action)
            }
        }
    }

    Column(
        modifier = modifier
            .debouncedClickableNoRipple(onClick = onClickLambda),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        val isLoading = state is SelectableActionComponentState.Loading
        // If a Selected state has a null iconResId, it falls back to the action's own icon, so
        // Selected can either swap the icon or leave it unchanged.
        val iconId = if (state is SelectableActionComponentState.Selected) {
            state.iconResId ?: action.iconResId
        } else {
            action.iconResId
        }
        val icon = painterResource(iconId)
        // Chaining an empty Modifier when not loading leaves the chain unchanged, and shimmer is
        // placed before size in the chain.
        val iconModifier = Modifier
            .then(if (isLoading) Modifier.shimmer() else Modifier)
            .size(24.dp)
        // A null tint means no colour filter is applied, so outside loading the drawable keeps its
        // own colours.
        val tint = if (isLoading) StoriesTheme.colors.white50 else null

        Image(
            painter = icon,
            contentDescription = null,
            modifier = iconModifier,
            colorFilter = tint?.let { ColorFilter.tint(it) },
        )
    }
}

/**
 * Renders LIKE once for each state that PreviewDataProvider supplies, with a click handler that
 * does nothing.
 */
@Composable
@Preview
private fun SelectablePlayerActionComponentPreview(
    @PreviewParameter(PreviewDataProvider::class) state: SelectableActionComponentState,
) {
    StoriesAndroidTheme {
        SelectablePlayerActionComponent(
            action = PlayerActionV2.LIKE,
            onClick = remember { {} },
            state = state,
        )
    }
}
