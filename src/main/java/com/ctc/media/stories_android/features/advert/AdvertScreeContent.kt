/*
 * Renders the advert screen as a black box that shows a centered progress indicator while the
 * state is loading and hosts a plain FrameLayout through AndroidView. The FrameLayout is created
 * once, by the factory, and is then reported with its Context in an InitSdk event, so the onEvent
 * handler receives the container it is meant to fill.
 */
package com.ctc.media.stories_android.features.advert

import com.ctc.media.stories_android.uikit.ThemePreview
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import com.ctc.media.sdk.ProgressIndicator
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

@Composable
fun AdvertScreenContent(
    state: AdvertScreenContract.State,
    onEvent: (AdvertScreenContract.Event) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier.background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {

        // Box stacks later children on top, so this indicator is drawn beneath the full-size
        // AndroidView added below.
        if (state.isLoading) {
            ProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }

        // The container is handed to the SDK once it has been created
        val onCreate = remember(onEvent) {
            { ctx: Context ->
                FrameLayout(ctx).apply {
                    fitsSystemWindows = true
                    // -1 is MATCH_PARENT for both width and height.
                    layoutParams = ViewGroup.LayoutParams(-1, -1)
                }.also {
                    // This runs inside the factory, so InitSdk fires only when AndroidView creates
                    // the view, not on each recomposition.
                    onEvent(AdvertScreenContract.Event.InitSdk(it, ctx))
                }
            }
        }
        val update = remember {
            { _: FrameLayout -> Unit }
        }


        AndroidView(factory = onCreate,
            update = update,
            modifier = Modifier.fillMaxSize())

    }
}

/**
 * The preview shows the loading state with a no-op event handler.
 */
@ThemePreview
@Composable
private fun AdvertScreenContentPreview() = StoriesAndroidTheme {
    AdvertScreenContent(state = AdvertScreenContract.State(isLoading = true),
        onEvent = {})
}
