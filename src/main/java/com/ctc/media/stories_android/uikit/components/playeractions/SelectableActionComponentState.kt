/*
 * Models a selectable action button as selected with an optional icon, unselected, or loading.
 */
package com.ctc.media.stories_android.uikit.components.playeractions

import androidx.annotation.DrawableRes

sealed interface SelectableActionComponentState {

    data class Selected(@DrawableRes val iconResId: Int? = null) :
        SelectableActionComponentState

    data object UnSelected : SelectableActionComponentState

    data object Loading : SelectableActionComponentState
}
