/*
 * Lists the three states a selectable component can be in: selected, unselected or loading.
 */
package com.ctc.media.sdk.projects.ui

sealed class SelectableComponentState {

    data object Selected : SelectableComponentState()

    data object UnSelected : SelectableComponentState()

    data object Loading : SelectableComponentState()
}
