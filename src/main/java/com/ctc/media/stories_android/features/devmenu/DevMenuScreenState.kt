/*
 * Dev menu screen state: the app environment and the environment state both default to null when
 * not given.
 */
package com.ctc.media.stories_android.features.devmenu

import com.ctc.media.domain.features.environment.models.AppEnvironment
import com.ctc.media.sdk.mvi.ViewState

data class DevMenuScreenState(
    val appEnv: AppEnvironment? = null,
    val envState: EnvironmentState? = null
) :
    ViewState
