package com.ctc.media.stories_android.core.navigation

import kotlinx.serialization.Serializable

/** A destination of the main screen's navigation graph, navigated to by its serialized route. */
@Serializable
sealed interface NavTarget
