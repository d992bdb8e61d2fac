/*
 * Holds one composable lambda that draws AdvertScreenContent at full size, with a default State
 * and an event handler that ignores every event.
 */
package com.ctc.media.stories_android.features.advert

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ComposableSingletons {
    object AdvertScreeContentKt {
        internal val lambda1: @Composable () -> Unit = @Composable {
            AdvertScreenContent(
                modifier = Modifier.fillMaxSize(),
                state = AdvertScreenContract.State(),
                event = { },
            )
        }
    }
}
