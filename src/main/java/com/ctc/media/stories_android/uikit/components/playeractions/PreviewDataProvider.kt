/*
 * Supplies the three selectable-action states to Compose previews, so a preview using this
 * provider renders once per state.
 */
package com.ctc.media.stories_android.uikit.components.playeractions

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.ctc.media.stories_android.R

internal class PreviewDataProvider : PreviewParameterProvider<SelectableActionComponentState> {

    override val values: Sequence<SelectableActionComponentState>
        get() = sequenceOf(
            SelectableActionComponentState.UnSelected,
            SelectableActionComponentState.Loading,
            SelectableActionComponentState.Selected(
                iconResId = R.drawable.like_on
            )
        )
}
