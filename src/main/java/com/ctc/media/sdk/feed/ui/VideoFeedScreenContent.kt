/*
 * Picks what the feed screen shows from the screen state and the paged items: a full-screen
 * loader, nothing while an error is reported, or the feed itself. It also sends Init once when
 * first composed.
 */
package com.ctc.media.sdk.feed.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.paging.compose.collectAsLazyPagingItems

import com.ctc.media.sdk.feed.FeedContract.Event
import com.ctc.media.sdk.feed.FeedContract.State
import com.ctc.media.sdk.feed.feature.FeedLoadingContext
import com.ctc.media.sdk.feed.feature.LocalFeedSettings

@Composable
internal fun VideoFeedScreenContent(
    state: State,
    onSendEvent: (Event) -> Unit,
    modifier: Modifier = Modifier,
) {
    val items = state.screenState.items.collectAsLazyPagingItems()
    val settings = LocalFeedSettings.current

    // The constant key runs this effect once when the screen enters composition, not again on
    // recomposition.
    LaunchedEffect("Initial") {
        onSendEvent(Event.Init)
    }

    when {
        // Loader and error only take over while the paged list is empty; once items exist, the
        // feed stays visible during loading or after an error.
        state.screenState.isLoading && items.itemCount == 0 -> {
            settings.loader(FeedLoadingContext.screen)
        }

        state.screenState.error != null && items.itemCount == 0 -> {
            // This branch sends LoadingError from an effect keyed on the error and draws nothing,
            // so it fires once per error rather than on every recomposition.
            LaunchedEffect(state.screenState.error) {
                onSendEvent(Event.LoadingError)
            }
        }

        else -> {
            // Only this branch applies the caller's modifier, with fillMaxSize added.
            VideoFeedContent(
                state = state,
                items = items,
                onSendEvent = onSendEvent,
                modifier = modifier.fillMaxSize(),
            )
        }
    }
}
