/*
 * User actions the dev menu view model receives: initial load, going back, and choosing an
 * environment by name.
 */
package com.ctc.media.stories_android.features.devmenu

import com.ctc.media.domain.features.environment.models.EnvName
import com.ctc.media.sdk.mvi.ViewEvent

sealed interface DevMenuEvent : ViewEvent {
    data object Init : DevMenuEvent
    data object GoBack : DevMenuEvent
    data class ChooseEnv(val envName: EnvName) : DevMenuEvent
}
